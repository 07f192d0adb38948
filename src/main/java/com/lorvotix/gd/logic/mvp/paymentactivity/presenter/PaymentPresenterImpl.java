/*
 * Connects the payment screen to the interactor: it builds the request parameters, starts each
 * call, and turns every callback into view updates and loader changes. The link request registers
 * the success and failure URLs that the interactor later matches to classify a finished payment,
 * so the two must stay in step. Card checks run synchronously and push one view error for each
 * failing field.
 */
package com.lorvotix.gd.logic.mvp.paymentactivity.presenter;

import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnLoadPayment;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnPayListener;
import com.lorvotix.gd.logic.mvp.paymentactivity.interactor.PaymentInteractor;
import com.lorvotix.gd.logic.mvp.paymentactivity.interactor.PaymentInteractorImpl;
import com.lorvotix.gd.logic.mvp.paymentactivity.view.PaymentView;
import com.lorvotix.gd.logic.mvp.profile.OnCardsLoaded;
import com.lorvotix.gd.logic.types.PaymentService;
import com.lorvotix.gd.logic.types.PaymentType;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.payment.CardModel;
import com.lorvotix.railway.api.model.payment.Cards;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentPresenterImpl implements PaymentPresenter {

    private PaymentView paymentView;

    private PaymentInteractor paymentInteractor;

    public PaymentPresenterImpl(PaymentView paymentView) {
        this.paymentView = paymentView;
        // The interactor is created here rather than injected, so every presenter uses the
        // RestClient-based implementation.
        paymentInteractor = new PaymentInteractorImpl();
    }

    @Override
    public void handlePaymentRedirect(BaseParams baseParams, String orderId, String token) {
        // Only failure and error hide the loader; on success the view receives the link while the
        // loader is still shown.
        paymentView.showLoader();

        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("auth_key", token);
        requestParams.add("order_id", orderId);
        requestParams.add("service", PaymentService.GD.toString());
        requestParams.add("payment_type", PaymentType.CARD.toString());
        // These two addresses must match the prefixes in PaymentInteractorImpl, which decides
        // success or failure by the URL a payment ends on.
        requestParams.add("success_url", "http://payments.example/success.php");
        requestParams.add("failure_url", "http://payments.example/fail.php");

        paymentInteractor.loadPaymentRedirectLink(requestParams.build(), new OnLoadPayment() {
            @Override
            public void onSuccess(String url) {
                paymentView.paymentLinkLoaded(url);
            }

            @Override
            public void onFailure(String code, String description) {
                paymentView.hideLoader();
                paymentView.setFailure(code, description);
            }

            @Override
            public void onError() {
                paymentView.hideLoader();
                paymentView.setError();
            }
        });
    }

    @Override
    public void getUserCards(BaseParams baseParams, String token) {

        // No loader is shown, and the view gets no call when the cards fail to load or the server
        // rejects the request.
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", token);

        paymentInteractor.getUserCards(builder.build(), new OnCardsLoaded() {
            @Override
            public void updateCards(Cards cards) {
                paymentView.userCardsLoaded(cards);
            }
        });
    }

    @Override
    public void performPayment(String url, CardModel cardModel) {
        Map<String, String> postParams;
        // An empty saved-card token means a newly entered card, so the full card fields are sent;
        // otherwise only the CVV and the token go out.
        if (cardModel.getCardToken().isEmpty()) {
            postParams = getNewCardParams(cardModel);
        } else {
            postParams = getCardTokenParams(cardModel);
        }

        // Every outcome callback below hides the loader before it forwards the outcome to the
        // view.
        paymentView.showLoader();

        paymentInteractor.performPayment(url, postParams, new OnPayListener() {
            @Override
            public void onSuccess() {
                paymentView.hideLoader();
                paymentView.onSuccess();
            }

            @Override
            public void onPaymentFailed(String error) {
                paymentView.hideLoader();
                paymentView.onPaymentFailed(error);
            }

            @Override
            public void startRedirectWebActivity(String url) {
                paymentView.hideLoader();
                paymentView.startRedirectWebActivity(url);
            }

            @Override
            public void startWebActivity(String webPage) {
                paymentView.hideLoader();
                paymentView.startWebActivity(webPage);
            }

            @Override
            public void logException(String error) {
                // The interactor always follows logException with another outcome, so on that path
                // the loader is hidden twice and the outcome still reaches the view afterwards.
                paymentView.hideLoader();
                paymentView.logException(error);
            }
        });
    }

    @Override
    public boolean checkCard(CardModel cardModel) {
        List<CardModel.CardErrors> errorsList = paymentInteractor.checkCard(cardModel);

        for (CardModel.CardErrors cardError : errorsList) {
            proceedCardErrors(cardError);
        }

        // Returns true only when the validator found no errors; by this point each error has
        // already reached the view.
        return errorsList.size() == 0;
    }

    private void proceedCardErrors(CardModel.CardErrors cardError) {
        switch (cardError) {
            case CARD_NUMBER:
                paymentView.errorCardNumber();
                break;
            case CARD_HOLDER:
                paymentView.errorCardHolder();
                break;
            case EXP_DATE:
                paymentView.errorCardExpDate();
                break;
            case CVV:
                paymentView.errorCardCVV();
                break;
            // Unhandled error kinds show nothing on the view but still make checkCard return
            // false.
            default:
                break;
        }
    }

    /**
     * A LinkedHashMap keeps the fields in the order they were put. The savecard flag becomes the
     * text true or false, and card_token is included with an empty value.
     */
    private Map<String, String> getNewCardParams(CardModel cardModel) {
        Map<String, String> postParams = new LinkedHashMap<>();
        postParams.put("card_number", cardModel.getCardNumber());
        postParams.put("exp_date", cardModel.getExpDate());
        postParams.put("cvv", cardModel.getCardCVV());
        postParams.put("cardholder_name", cardModel.getCardHolder());
        postParams.put("savecard", String.valueOf(cardModel.isSaveCard()));
        postParams.put("card_token", "");
        return postParams;
    }

    /**
     * A saved card needs only its CVV and token; the number, holder and expiry date are not sent.
     */
    private Map<String, String> getCardTokenParams(CardModel cardModel) {
        Map<String, String> postParams = new LinkedHashMap<>();
        postParams.put("cvv", cardModel.getCardCVV());
        postParams.put("card_token", cardModel.getCardToken());
        return postParams;
    }
}
