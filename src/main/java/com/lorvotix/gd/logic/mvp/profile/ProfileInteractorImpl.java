/*
 * Performs the profile screen's server calls through the shared RestClient and checks name and
 * phone locally. Each server call is enqueued, so results reach the caller's callback later.
 * changeUserData and deactivateCard turn a missing body into an HttpException on onError, split ok
 * replies from server failures, and forward transport errors. getUserCards reports only a
 * successful cards list. validateUserData runs synchronously and can report both field errors
 * before it returns.
 */
package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.payment.CardsPojo;
import com.lorvotix.railway.api.model.payment.DeactivateCardPojo;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProfileInteractorImpl implements ProfileInteractor {


    @Override
    public void changeUserData(Map<String, String> params, final OnProfileChange onProfileChange) {

        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<SignInPojo> call = userApi.changeUserData(params);
        call.enqueue(new CancelableCallback<SignInPojo>() {
            @Override
            public void onSuccess(Call<SignInPojo> call, Response<SignInPojo> response) {
                // An error status brings no body.
                if (response.body() == null) {
                    // Wrapping the raw response keeps the HTTP status available to the callback
                    // through the exception.
                    onProfileChange.onError(new HttpException(response));
                    return;
                }
                SignInPojo.SignInResponse signInResponse = response.body().getResponse();
                if (signInResponse.isOk()){
                    // The updated user data comes back as a Card, and that is what the presenter
                    // forwards to the view.
                    onProfileChange.onSuccess(signInResponse.getCard());
                } else {
                    onProfileChange.onFailure(signInResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<SignInPojo> call, Throwable t) {
                onProfileChange.onError(t);
            }
        });

    }

    @Override
    public void getUserCards(Map<String, String> params, final OnCardsLoaded onCardsLoaded) {

        // Uses a plain Callback, unlike the others: onCardsLoaded is invoked only for an ok reply,
        // and otherwise nothing is reported (an error status brings no body).
        RestClient.getInstance().getPaymentApi().getCards(params).enqueue(new Callback<CardsPojo>() {
            @Override
            public void onResponse(Call<CardsPojo> call, Response<CardsPojo> response) {
                if (response.body() == null) {
                    return;
                }
                CardsPojo.CardsResponse cardsResponse = response.body().getResponse();
                if (cardsResponse.isOk()) {
                    onCardsLoaded.updateCards(cardsResponse.getCards());
                }
            }

            @Override
            public void onFailure(Call<CardsPojo> call, Throwable t) {}
        });

    }

    @Override
    public void deactivateCard(Map<String, String> params, final OnCardDeactivate onCardDeactivate) {

        RestClient.getInstance().getPaymentApi().deactivateCard(params).enqueue(new CancelableCallback<DeactivateCardPojo>() {
            @Override
            public void onSuccess(Call<DeactivateCardPojo> call, Response<DeactivateCardPojo> response) {
                // Success here is read from the result's error flag, not from an isOk status as in
                // the other calls. An error status brings no body.
                if (response.body() == null) {
                    onCardDeactivate.onError(new HttpException(response));
                    return;
                }
                DeactivateCardPojo.Result result =  response.body().getResponse().getResult();
                if (!result.getError()) {
                    onCardDeactivate.onSuccess();
                } else {
                    // Only the error flag is read from the result, so the failure carries an empty
                    // description.
                    onCardDeactivate.onFailure("");
                }
            }

            @Override
            public void onError(Call<DeactivateCardPojo> call, Throwable t) {
                // Passed on unwrapped, as in changeUserData.
                onCardDeactivate.onError(t);
            }
        });

    }

    @Override
    public void validateUserData(String name, String phone, OnUserDataValidation onUserDataValidation) {

        // Both checks run even after the first fails, so a caller can see name and phone errors
        // together; for example, an invalid name with a valid phone yields nameError only and no
        // validationSuccess.
        boolean valid = true;

        if (!ValidationUtil.isValidUserName(name)){
            valid = false;
            onUserDataValidation.nameError();
        }
        if (!ValidationUtil.isValidPhone(phone)){
            valid = false;
            onUserDataValidation.phoneError();
        }

        // validationSuccess fires only when neither field failed, and the presenter uses it to
        // trigger the server update.
        if (valid){
            onUserDataValidation.validationSuccess();
        }

    }
}
