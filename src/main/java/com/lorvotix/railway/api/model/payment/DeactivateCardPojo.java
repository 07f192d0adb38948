/*
 * Deactivation response whose payload holds a Result with a single error flag; this nested Result
 * shadows the model package Result within this file.
 */
package com.lorvotix.railway.api.model.payment;

import com.lorvotix.railway.api.model.BasePojo;

public class DeactivateCardPojo extends BasePojo<DeactivateCardPojo.DeactivateCardResponse> {
    public class DeactivateCardResponse {
        Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        private boolean error;

        public boolean getError() {
            return error;
        }
    }
}
