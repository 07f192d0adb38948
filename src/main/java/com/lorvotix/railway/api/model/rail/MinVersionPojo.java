/*
 * Response wrapper exposing one string read from the minimum_required_app_version key; the value
 * is kept as raw text and not parsed into numbers here.
 */
package com.lorvotix.railway.api.model.rail;

import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class MinVersionPojo extends BasePojo<MinVersionPojo.MinVersionResponse> {
    public class MinVersionResponse extends BaseResponse {
        @SerializedName("minimum_required_app_version")
        private String minRequiredVersion;

        public String getMinRequiredVersion() {
            return minRequiredVersion;
        }
    }
}
