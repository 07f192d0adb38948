/*
 * Screen-side hooks for profile editing results, per-field validation errors, saved-card loading
 * and deactivation, and loader toggling.
 */
package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.railway.api.model.payment.Cards;
import com.lorvotix.railway.api.model.user.card.Card;

public interface ProfileView {

    void onProfileChanged(Card card);

    void onProfileChangeError(String error);

    void setApiError();

    void phoneValidationError();

    void nameValidationError();

    void userCardsLoaded(Cards cards);

    void userCardDeactivated();

    void userCardDeactivatedError(String description);

    void showLoader();

    void hideLoader();

}
