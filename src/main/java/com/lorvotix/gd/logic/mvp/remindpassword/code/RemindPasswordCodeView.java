/*
 * Screen side of the reset: loader control, validation errors and restore result.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

public interface RemindPasswordCodeView {

    void showLoader();

    void hideLoader();

    void validationCodeError();

    void validationPasswordError();

    void onRestorePasswordError(String errorMessage);

    void onRestoredPassword();
}
