/*
 * Contract for the payment screen: it toggles a loader, launches web or redirect pages by URL,
 * reports success or failure codes, receives saved cards, and flags each invalid card field
 * separately.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.view;

import com.lorvotix.railway.api.model.payment.Cards;

public interface PaymentView {

    void startWebActivity(String url);

    void paymentLinkLoaded(String url);

    void showLoader();

    void hideLoader();

    void onSuccess();

    void startRedirectWebActivity(String url);

    void setError();

    void setFailure(String code, String description);

    void onPaymentFailed(String errorCode);

    void logException(String exception);

    void userCardsLoaded(Cards cards);

    void errorCardCVV();

    void errorCardExpDate();

    void errorCardNumber();

    void errorCardHolder();





}
