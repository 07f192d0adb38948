package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.railway.api.model.user.card.Card;

/**
 * Profile update outcome: the returned card, a failure description, or thrown error.
 */
public interface OnProfileChange {

    void onSuccess(Card card);

    void onFailure(String description);

    void onError(Throwable throwable);

}
