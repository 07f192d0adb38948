/*
 * Connects the profile screen to ProfileInteractorImpl and builds each request map from the base
 * parameters plus auth_key and the action's fields. changeProfile validates name and phone first,
 * and only on success calls sendNewUserData, which shows the loader and sends the update.
 * deactivateCard shows the loader and hides it in every outcome. getUserCards shows no loader and
 * forwards only a successful cards list.
 */
package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.payment.Cards;
import com.lorvotix.railway.api.model.user.card.Card;

public class ProfilePresenterImpl implements ProfilePresenter {

    private ProfileView profileView;
    private ProfileInteractor profileInteractor;

    public ProfilePresenterImpl(ProfileView profileView) {
        this.profileView = profileView;

        profileInteractor = new ProfileInteractorImpl();
    }


    @Override
    public void changeProfile(final BaseParams baseParams, final String name, final String phone, final String authKey) {

        // Validation here runs synchronously, so field errors reach the view before this method
        // returns, and no loader is shown for them.
        profileInteractor.validateUserData(name, phone, new OnUserDataValidation() {
            @Override
            public void nameError() {
                profileView.nameValidationError();
            }

            @Override
            public void phoneError() {
                profileView.phoneValidationError();
            }

            @Override
            public void validationSuccess() {
                // Reached only when both fields pass; the captured values are sent unchanged.
                sendNewUserData(baseParams, name, phone, authKey);
            }
        });

    }

    @Override
    public void getUserCards(BaseParams baseParams, String authKey) {

        // Starting from baseParams carries the common request fields along with the auth key.
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", authKey);
        profileInteractor.getUserCards(builder.build(), new OnCardsLoaded() {
            @Override
            public void updateCards(Cards cards) {
                profileView.userCardsLoaded(cards);
            }
        });

    }

    @Override
    public void deactivateCard(BaseParams baseParams, String authKey, String cardId) {

        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", authKey);
        builder.add("card_id", cardId);

        // The loader goes up before enqueueing, and each callback branch takes it down first.
        profileView.showLoader();
        profileInteractor.deactivateCard(builder.build(), new OnCardDeactivate() {
            @Override
            public void onSuccess() {
                profileView.hideLoader();
                profileView.userCardDeactivated();
            }

            @Override
            public void onFailure(String description) {
                profileView.hideLoader();
                // From ProfileInteractorImpl this description is an empty string, since the reply
                // supplies none.
                profileView.userCardDeactivatedError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                profileView.hideLoader();
                // Thrown errors reuse the view method for server failures and show the exception
                // message as the text.
                profileView.userCardDeactivatedError(throwable.getMessage());
            }
        });

    }

    /**
     * Expects name and phone to have passed validation already; a direct call sends them as given,
     * without checks.
     */
    void sendNewUserData(BaseParams baseParams, final String name, final String phone, String authKey) {

        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("auth_key", authKey);
        requestParams.add("phone", phone);
        requestParams.add("name", name);

        // The loader appears only now, after validation, so rejected input never shows it.
        profileView.showLoader();

        profileInteractor.changeUserData(requestParams.build(), new OnProfileChange() {
            @Override
            public void onSuccess(Card card) {
                profileView.hideLoader();
                profileView.onProfileChanged(card);
            }

            @Override
            public void onFailure(String description) {
                profileView.hideLoader();
                profileView.onProfileChangeError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                profileView.hideLoader();
                profileView.onProfileChangeError(throwable.getMessage());
            }
        });

    }
}
