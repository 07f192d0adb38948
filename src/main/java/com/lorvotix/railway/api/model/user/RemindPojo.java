/*
 * Response wrapper whose RemindResponse payload holds one Reminder with an email and an
 * expiration, both kept as raw strings; nothing here parses the expiration.
 */
package com.lorvotix.railway.api.model.user;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class RemindPojo extends BasePojo<RemindPojo.RemindResponse> {

    public class RemindResponse extends BaseResponse {

        private Reminder reminder;

        public Reminder getReminder() {
            return reminder;
        }

    }

    public class Reminder {

        private String email;

        private String expiration;

        public String getEmail() {
            return email;
        }

        public String getExpiration() {
            return expiration;
        }
    }

}
