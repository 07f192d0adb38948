/*
 * Reports the restore request as success, server failure, or thrown error.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

public interface OnRestorePassword {

    void onSuccess();

    void onFailure(String description);

    void onError(Throwable throwable);
}
