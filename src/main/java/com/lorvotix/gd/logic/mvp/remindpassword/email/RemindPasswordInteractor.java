/*
 * Contract for checking an email's format and sending the password-reminder request, both
 * reporting through callbacks.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

import java.util.Map;

public interface RemindPasswordInteractor {
    void validate(String email, OnEmailValidation state);
    void remindPassword(Map<String, String> params, OnRemindPassword onRemindPassword);
}
