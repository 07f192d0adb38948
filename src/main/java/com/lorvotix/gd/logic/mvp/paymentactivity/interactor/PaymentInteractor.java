/*
 * Payment operations behind the presenter: fetching the payment link and the saved cards, checking
 * card fields, and posting a payment. Each network call answers through its callback.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.interactor;

import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnLoadPayment;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnPayListener;
import com.lorvotix.gd.logic.mvp.profile.OnCardsLoaded;
import com.lorvotix.railway.api.model.payment.CardModel;

import java.util.List;
import java.util.Map;

public interface PaymentInteractor {

    void loadPaymentRedirectLink(Map<String, String> params, final OnLoadPayment onLoadPayment);

    void getUserCards(Map<String, String> params, final OnCardsLoaded onCardsLoaded);

    /**
     * Runs synchronously, unlike the other methods, and returns the card field errors directly
     * instead of through a callback.
     */
    List<CardModel.CardErrors> checkCard(CardModel cardModel);

    void performPayment(final String url, final Map<String, String> params, final OnPayListener onPayListener);
}
