/*
 * The search-bot reply as Gson reads it: a BasePojo wrapping a RouteResponse, whose
 * trains_propositions object holds the train list.
 */
package com.lorvotix.railway.api.model.searchbot;

import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

/**
 * Trains the search bot can watch on a route and date.
 */
public class TrainsPropositionsPojo extends BasePojo<TrainsPropositionsPojo.RouteResponse> {

    public class RouteResponse extends BaseResponse {

        /**
         * Null when the reply has no trains_propositions key.
         */
        @SerializedName("trains_propositions")
        private TrainsPropositions trainsPropositions;

        public TrainsPropositions getTrainsPropositions() {
            return trainsPropositions;
        }
    }
}
