/*
 * Confirms a password reset from a code and a new password.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

import com.lorvotix.railway.api.model.BaseParams;

public interface RemindPasswordCodePresenter {

    void remindConfirm(BaseParams baseParams, String password, String code);
}
