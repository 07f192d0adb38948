/*
 * Validation hooks: one per failing field, plus success when both pass.
 */
package com.lorvotix.gd.logic.mvp.profile;

public interface OnUserDataValidation {

    void nameError();

    void phoneError();

    void validationSuccess();

}
