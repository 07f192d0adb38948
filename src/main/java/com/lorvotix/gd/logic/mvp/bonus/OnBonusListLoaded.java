/*
 * Outcome of loading bonuses: the bonus data, a server refusal description, or a request error.
 */
package com.lorvotix.gd.logic.mvp.bonus;

import com.lorvotix.railway.api.model.user.BonusPojo;

public interface OnBonusListLoaded {
    void onSuccess(BonusPojo.Bonus bonus);

    void onFailure(String description);

    void onError(Throwable throwable);
}
