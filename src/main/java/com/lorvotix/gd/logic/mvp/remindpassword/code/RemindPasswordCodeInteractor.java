/*
 * Splits local checking of code and new password from the request that restores the password.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

import java.util.Map;

public interface RemindPasswordCodeInteractor {

    void validateCodeAndPassword(String code, String password, OnRemindPasswordCodeValidation passwordCodeValidation);

    void restorePassword(Map<String, String> requestParams, OnRestorePassword onRestorePassword);

}
