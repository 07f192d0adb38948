/*
 * Reports a payment call's outcome: a URL, a rejection code, or a thrown error.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.callback;

public interface OnPerformPayment {
    void onSuccess(String url);
    void onFailure(String errorCode);
    void onError(Throwable error);
}
