/*
 * Outcomes of a payment post: success, failure, a web page to open, or a message to log.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.callback;

public interface OnPayListener {
    void onSuccess();

    void onPaymentFailed(String errorCode);

    void startRedirectWebActivity(String url);

    void startWebActivity(String webPage);

    void logException(String error);
}
