/*
 * Callback for a password-reminder request: success, server-reported failure with its description,
 * or a transport error.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

public interface OnRemindPassword {
    void onSuccess();
    void onFailure(String description);
    void onError(Throwable throwable);
}
