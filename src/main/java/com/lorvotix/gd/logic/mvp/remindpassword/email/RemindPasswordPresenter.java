/*
 * Entry point the screen calls to request a password reminder for an email.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

import com.lorvotix.railway.api.model.BaseParams;

public interface RemindPasswordPresenter {
    void remindPassword(BaseParams baseParams, String email);
}
