/*
 * Redirect response: BaseResponse status plus a Link, read as getResponse().getLink().getUrl();
 * each step stays null until its field is filled.
 */
package com.lorvotix.railway.api.model.payment;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class RedirectPojo extends BasePojo<RedirectPojo.RedirectResponse> {

    public class RedirectResponse extends BaseResponse {
        private Link link;

        public Link getLink() {
            return link;
        }
    }

    public class Link {
        private String url;

        public String getUrl() {
            return url;
        }
    }

}
