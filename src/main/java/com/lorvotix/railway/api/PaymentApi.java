/*
 * Declares the payment endpoints as a Retrofit interface: Retrofit builds an implementation whose
 * methods return Call objects that the caller executes or enqueues. Three methods send GET
 * requests to paths under payment/, with each entry of the given map appended as a query
 * parameter, and the string constants are the keys callers put into those maps. payPost instead
 * sends the map as a form-encoded POST body to whatever absolute URL is passed in, and returns no
 * body.
 */
package com.lorvotix.railway.api;

import com.lorvotix.railway.api.model.payment.CardsPojo;
import com.lorvotix.railway.api.model.payment.DeactivateCardPojo;
import com.lorvotix.railway.api.model.payment.RedirectPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PaymentApi {

    String ORDER_ID = "order_id";
    /**
     * Concatenated at compile time, e.g. NODE + METHOD_GET_CARDS yields payment/get_cards.json?,
     * which Retrofit resolves against its base URL.
     */
    String NODE = "payment/";
    String REDIRECT = "redirect";
    String URL_SUCCESS = "http://partner.merchant.example/success.php";
    String URL_FAIL = "http://partner.merchant.example/fail.php";
    String URL_REDIRECT_3DS = "https://fatpayments.com/purchase/redirect";

    String CARD_NUMBER = "card_number";
    String CARD_HOLDER = "cardholder_name";
    String EXP_DATE = "exp_date";
    String CARD_CVV = "cvv";
    String SAVE_CARD = "savecard";
    String SUCCESS_URL = "success_url";
    String FAILURE_URL = "failure_url";
    //get_cards params
    String SERVICE = "service";

    String PAYMENT_TYPE = "payment_type";
    String CARD_TOKEN = "card_token";
    String CARD_ID = "card_id";
    String AUTH_KEY = "auth_key";

    //payment method names, relative to NODE
    String METHOD_GET_CARDS = "get_cards.json?";
    String METHOD_PAYMENT_REDIRECT = "redirect.json?";
    String METHOD_DEACTIVATE_CARD = "deactivate_card.json?";

    //get Cards information
    @GET(NODE + METHOD_GET_CARDS)
    Call<CardsPojo> getCards(@QueryMap Map<String, String> params);

    // form post for 3ds authentication
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<Void> payPost(@Url String url, @FieldMap Map<String, String> params);

    //payment redirect
    @GET(NODE + METHOD_PAYMENT_REDIRECT)
    Call<RedirectPojo> redirect(@QueryMap Map<String, String> params);

    //deactivate card
    @GET(NODE + METHOD_DEACTIVATE_CARD)
    Call<DeactivateCardPojo> deactivateCard(@QueryMap Map<String, String> params);
}
