package com.lorvotix.gd.logic.mvp.remindpassword.code;

import java.util.Map;

public interface RemindPasswordCodeInteractor {

    /**
     * validateEmail checks the restoration code and the new password, not an email.
     */
    void validateEmail(String code, String password, OnRemindPasswordCodeValidation passwordCodeValidation);

    void restorePassword(Map<String, String> requestParams, OnRestorePassword onRestorePassword);

}
