/*
 * Response wrapper whose CarResponse holds car details under the car key plus a session. That
 * session type comes from the train subpackage, written in full because this package has its own
 * Session class.
 */
package com.lorvotix.railway.api.model.rail;

import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.rail.train.CarDetails;

public class CarPojo extends BasePojo<CarPojo.CarResponse> {
    public class CarResponse extends BaseResponse {
        @SerializedName("car")
        private CarDetails car;

        private com.lorvotix.railway.api.model.rail.train.Session session;

        public com.lorvotix.railway.api.model.rail.train.Session getSession() {
            return session;
        }

        public CarDetails getCar() {
            return car;
        }
    }
}
