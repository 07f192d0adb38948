/*
 * Wraps a yes-or-no answer in ExistResponse; Gson fills exists from the JSON key of the same name,
 * and the primitive stays false when that key is absent.
 */
package com.lorvotix.railway.api.model.user;

import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

/**
 * Server response telling whether a user exists.
 *
 */
public class ExistPojo extends BasePojo<ExistPojo.ExistResponse> {

    public class ExistResponse extends BaseResponse {

        @SerializedName("exists")
        private boolean exists;

        public boolean getExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

    }
}
