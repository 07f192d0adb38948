/*
 * Reports the outcome of checking a restoration code and new password.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

public interface OnRemindPasswordCodeValidation {

    void onSuccess();

    void onCodeError();

    void onPasswordError();
}
