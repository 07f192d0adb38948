/*
 * Response wrapper whose BySocialResponse payload carries a single User record, returned by
 * getUser exactly as stored.
 */
package com.lorvotix.railway.api.model.user;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.user.card.User;

public class BySocialPojo extends BasePojo<BySocialPojo.BySocialResponse> {

    public class BySocialResponse extends BaseResponse {

        private User user;

        public User getUser() {
            return user;
        }

    }

}
