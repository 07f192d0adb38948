/*
 * Runs the payment network calls through the shared REST client and turns each response into
 * listener calls. Every request is enqueued, so its result arrives asynchronously through a
 * Retrofit callback. The payment post decides its outcome from the URL of the final response and
 * compares it with the success and failure addresses that the presenter sends when it requests the
 * payment link. When the call fails outright, it falls back to a Location header.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.interactor;

import android.text.TextUtils;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnLoadPayment;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnPayListener;
import com.lorvotix.gd.logic.mvp.profile.OnCardsLoaded;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.payment.CardModel;
import com.lorvotix.railway.api.model.payment.CardsPojo;
import com.lorvotix.railway.api.model.payment.RedirectPojo;
import com.lorvotix.railway.api.model.payment.ResultType;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentInteractorImpl implements PaymentInteractor {

    @Override
    public void loadPaymentRedirectLink(Map<String, String> params, final OnLoadPayment onLoadPayment) {
        RestClient.getInstance().getPaymentApi()
                .redirect(params)
                .enqueue(new CancelableCallback<RedirectPojo>() {
                    @Override
                    public void onSuccess(Call<RedirectPojo> call, Response<RedirectPojo> response) {
                        // The inner response object decides the outcome: when it is ok, the link
                        // URL is passed on; otherwise its code and description go to onFailure.
                        RedirectPojo.RedirectResponse redirectResponse = response.body().getResponse();

                        if (redirectResponse.isOk()) {
                            onLoadPayment.onSuccess(redirectResponse.getLink().getUrl());
                        } else {
                            onLoadPayment.onFailure(redirectResponse.getCode(), redirectResponse.getDescription());
                        }
                    }

                    @Override
                    public void onError(Call<RedirectPojo> call, Throwable t) {
                        // The throwable is not forwarded, so the listener learns only that the
                        // call failed.
                        onLoadPayment.onError();
                    }
                });
    }

    @Override
    public void getUserCards(Map<String, String> params, final OnCardsLoaded onCardsLoaded) {
        RestClient.getInstance().getPaymentApi()
                .getCards(params)
                .enqueue(new Callback<CardsPojo>() {
                    @Override
                    public void onResponse(Call<CardsPojo> call, Response<CardsPojo> response) {
                        // An error status brings no body; like a rejection, it is not reported.
                        if (response.body() == null) {
                            return;
                        }
                        CardsPojo.CardsResponse cardsResponse = response.body().getResponse();

                        if (cardsResponse.isOk()) {
                            onCardsLoaded.updateCards(cardsResponse.getCards());
                        }
                    }

                    // Transport failures are dropped as well, so updateCards is called only for an
                    // ok response that has a body.
                    @Override
                    public void onFailure(Call<CardsPojo> call, Throwable t) {
                    }
                });
    }

    @Override
    public List<CardModel.CardErrors> checkCard(CardModel cardModel) {
        // Delegates to the shared validator and returns its list unchanged.
        return ValidationUtil.validateCard(cardModel);
    }


    @Override
    public void performPayment(String url, Map<String, String> params, final OnPayListener onPayListener) {
        RestClient.getInstance().getPaymentApi()
                .payPost(url, params)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The raw OkHttp response is read because its request is the last one
                        // sent. When redirects are followed, its URL is where the payment flow
                        // ended, and that is the URL the switch classifies.
                        okhttp3.Response raw = response.raw();

                        if (raw.isSuccessful()) {
                            String url = raw.request().url().toString();

                            switch (getResultType(url)) {
                                case SUCCESS:
                                    onPayListener.onSuccess();
                                    break;
                                case FAIL_PAYMENT:
                                    onPayListener.onPaymentFailed(null);
                                    break;
                                case REDIRECT:
                                    onPayListener.startRedirectWebActivity(url);
                                    break;
                                case UNKNOWN:
                                    // A URL that matches no known pattern is opened as a web page,
                                    // and an empty one counts as a failed payment.
                                    if (!TextUtils.isEmpty(url)) {
                                        onPayListener.startWebActivity(url);
                                    } else {
                                        onPayListener.onPaymentFailed(null);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A non-2xx final status is reported as a failure with no error code.
                            onPayListener.onPaymentFailed(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Only a Location header on the request can change the outcome of a failed
                        // call; without one, the payment is reported as failed.
                        if (call.request() != null && call.request().headers() != null &&
                                call.request().header("Location") != null) {

                            String headers = "Really? We got Location on onFailure with Retrofit? HEADERS: ";
                            // The header dump is logged before the outcome callback, so the
                            // listener always receives logException first.
                            onPayListener.logException(headers + call.request().headers().toString());

                            String responseUrl = call.request().header("Location");
                            // Uses the same success prefix as getResultType. Unlike getResultType,
                            // a redirect here needs the full purchase redirect address rather than
                            // just the word redirect, and a failure URL lands in the final else.
                            if (responseUrl.startsWith("http://payments.example/success.php")) {
                                onPayListener.onSuccess();
                            } else if (responseUrl.contains("https://fatpayments.com/purchase/redirect")) {
                                onPayListener.startRedirectWebActivity(responseUrl);
                            } else {
                                onPayListener.onPaymentFailed(null);
                            }
                        } else {
                            onPayListener.onPaymentFailed(null);
                        }
                    }

                    // Order matters: the fixed success and failure prefixes are tested before the
                    // loose contains check, so a failure URL whose query mentions redirect still
                    // gives FAIL_PAYMENT. Any other URL containing redirect gives REDIRECT, and
                    // everything else, including an empty string, gives UNKNOWN.
                    private ResultType getResultType(String url) {
                        ResultType resultType;

                        if (url.startsWith("http://payments.example/success.php")) {
                            resultType = ResultType.SUCCESS;
                        } else if (url.startsWith("http://payments.example/fail.php")) {
                            resultType = ResultType.FAIL_PAYMENT;
                        } else if (url.contains("redirect")) {
                            resultType = ResultType.REDIRECT;
                        } else {
                            resultType = ResultType.UNKNOWN;
                        }

                        return resultType;
                    }
                });
    }
}
