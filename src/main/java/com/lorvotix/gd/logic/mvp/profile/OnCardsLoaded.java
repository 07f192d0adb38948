/*
 * Single hook receiving saved cards; it offers no failure path.
 */
package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.railway.api.model.payment.Cards;

public interface OnCardsLoaded {

    void updateCards(Cards cards);

}
