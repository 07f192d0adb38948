/*
 * Payment screen actions: requesting the payment link and the saved cards, posting a payment to a
 * URL, and checking card fields, which returns whether the card passed.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.presenter;

import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.payment.CardModel;

public interface PaymentPresenter {
    void handlePaymentRedirect(BaseParams baseParams, String orderNum, String token);

    void getUserCards(BaseParams baseParams, String token);

    void performPayment(String url, CardModel cardModel);

    boolean checkCard(CardModel cardModel);
}
