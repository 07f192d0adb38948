/*
 * Delivers the payment page URL on success; failures and errors use the inherited methods.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.callback;

import com.lorvotix.gd.logic.mvp.OnFailResult;

public interface OnLoadPayment extends OnFailResult {
    void onSuccess(String url);
}
