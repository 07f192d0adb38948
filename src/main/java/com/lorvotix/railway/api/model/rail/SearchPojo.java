/*
 * Search response wrapper carrying a session plus both a Train array and a single Train field,
 * each returned unchanged by its getter; Session here is this package's class.
 */
package com.lorvotix.railway.api.model.rail;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.rail.train.Train;

public class SearchPojo extends BasePojo<SearchPojo.SearchResponse> {
    public class SearchResponse extends BaseResponse {
        private Session session;

        private Train[] trains;

        private Train train;

        public Session getSession() {
            return session;
        }

        public Train[] getTrains() {
            return trains;
        }

        public Train getTrain() {
            return train;
        }
    }
}
