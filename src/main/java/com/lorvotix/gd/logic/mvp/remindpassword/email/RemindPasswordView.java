/*
 * Screen callbacks driven by the reminder presenter: loader visibility, success, invalid email and
 * request errors.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

public interface RemindPasswordView {
    void showLoader();
    void hideLoader();
    void onRemindedPassword();
    void validationError();
    void onRemindPasswordError(String error);
}
