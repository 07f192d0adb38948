/*
 * Listener for the minimum-version request: a parsed version, a server failure text, or a
 * throwable.
 */
package com.lorvotix.gd.logic.mvp.main;

public interface OnMinVersion {

    void onSuccess(int minVersion);

    void onFailure(String description);

    void onError(Throwable throwable);

}
