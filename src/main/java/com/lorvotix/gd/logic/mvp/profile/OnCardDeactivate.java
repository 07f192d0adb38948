/*
 * Card deactivation outcome: success, failure description, or thrown error.
 */
package com.lorvotix.gd.logic.mvp.profile;

public interface OnCardDeactivate {

    void onSuccess();

    void onFailure(String description);

    void onError(Throwable throwable);

}
