/*
 * Outcome of adding a bonus: success, a server refusal with a description, or a request error.
 */
package com.lorvotix.gd.logic.mvp.bonus;

public interface OnBonusAdded {
    void onSuccess();

    void onFailure(String description);

    void onError(Throwable throwable);
}
