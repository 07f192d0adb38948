/*
 * Callback pair reporting whether an entered email passed format validation.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

public interface OnEmailValidation {
    void validationError();
    void validationSuccess();

}
