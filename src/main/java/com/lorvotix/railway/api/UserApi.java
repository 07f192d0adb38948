/*
 * Declares the account endpoints as a Retrofit interface: sign-in, sign-up, email existence check,
 * password remind, restore and change, promotion codes, bonus list, social lookup, profile change
 * and club card, plus list, create, update and destroy for saved passengers. Each method is a GET
 * whose map entries become query parameters. signIn, signUp, changeUserData and userCard all parse
 * into SignInPojo, and the passenger create, destroy and update calls share PassengerResponse.
 */
package com.lorvotix.railway.api;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.user.BonusPojo;
import com.lorvotix.railway.api.model.user.BySocialPojo;
import com.lorvotix.railway.api.model.user.ExistPojo;
import com.lorvotix.railway.api.model.user.PassengerResponse;
import com.lorvotix.railway.api.model.user.PassengerListResponse;
import com.lorvotix.railway.api.model.user.RemindPojo;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UserApi {
    /**
     * The annotation paths write user/ literally, so this constant affects no request path.
     */
    String NODE = "user/";
    /**
     * Has no trailing slash; the annotations add one, e.g. user_passenger + /list.json? gives
     * user_passenger/list.json?, a path beside user/ rather than under it.
     */
    String USER_PASSENGER_NODE = "user_passenger";

    //Parameters
    String SERVICE = "service";
    /**
     * RequestParams.Builder puts the API key under this name in each map it starts, so callers
     * need not add it themselves.
     */
    String KEY = "key";
    //sign in
    String PASSWORD = "password";
    /**
     * Holds the same string as PaymentApi.AUTH_KEY.
     */
    String AUTH_KEY = "auth_key";
    //sign up
    String PHONE = "phone";
    String EMAIL = "email";
    String LAST_NAME = "lastname";
    String FIRST_NAME = "firstname";
    String PATRONYMIC = "patronymic";
    String BIRTH_DAY = "birth_day";
    String GENDER = "gender";
    String DOC_STUDENT_NUM = "doc_student_num";
    //change password
    String NEW_PASSWORD = "new_password";
    //social promo
    String SOCIAL_FACEBOOK = "facebook";
    String SOCIAL_GOOGLE = "google";
    /**
     * Same string as TOKEN below; because the maps are keyed by name, adding both to one map keeps
     * only the value added last.
     */
    String SOCIAL_TOKEN = "token";

    //restorePassword
    String RESTORATION_KEY = "restoration_key";

    //promotion
    String PROMOTION_KEY = "promotion_key";

    //passengers
    String PASSENGER_ID = "passenger_id";

    //BaseResponse
    String TOKEN = "token";
    String SOCIAL = "social";

    String NAME = "name";

    String SOCIAL_TOKEN_SECRET = "token_secret";

    //sign in
    @GET("user/signin.json?")
    Call<SignInPojo> signIn(@QueryMap Map<String, String> params);

    //sign up
    @GET("user/signup.json?")
    Call<SignInPojo> signUp(@QueryMap Map<String, String> params);

    //exist email
    @GET("user/exists.json?")
    Call<ExistPojo> exist(@QueryMap Map<String, String> params);

    //remind password
    @GET("user/remind.json?")
    Call<RemindPojo> remindPassword(@QueryMap Map<String, String> params);

    //restore password
    @GET("user/restore.json?")
    Call<BasePojo<BaseResponse>> restorePassword(@QueryMap Map<String, String> params);

    //change password
    @GET("user/password.json?")
    Call<BasePojo<BaseResponse>> changePassword(@QueryMap Map<String, String> params);

    //promotion code send
    @GET("user/promote.json?")
    Call<BasePojo<BaseResponse>> promote(@QueryMap Map<String, String> params);

    //bonus list
    @GET("user/bonus_list.json?")
    Call<BonusPojo> bonusList(@QueryMap Map<String, String> params);

    //by_social
    @GET("user/by_social.json?")
    Call<BySocialPojo> bySocial(@QueryMap Map<String, String> params);

    //change user data
    @GET("user/change.json?")
    Call<SignInPojo> changeUserData(@QueryMap Map<String, String> params);

    //data club card
    @GET("user/card.json?")
    Call<SignInPojo> userCard(@QueryMap Map<String,String> params);

//================================================================================
// Passenger API
//--------------------------------------------------------------------------------

    //get user passenger list
    @GET(USER_PASSENGER_NODE + "/list.json?")
    Call<PassengerListResponse> getPassengerList(@QueryMap Map<String, String> params);

    //create
    @GET(USER_PASSENGER_NODE + "/create.json?")
    Call<PassengerResponse> createPassenger(@QueryMap Map<String, String> params);

    //destroy
    @GET(USER_PASSENGER_NODE + "/destroy.json?")
    Call<PassengerResponse> destroyPassenger(@QueryMap Map<String, String> params);

    //update
    @GET(USER_PASSENGER_NODE + "/update.json?")
    Call<PassengerResponse> updatePassenger(@QueryMap Map<String, String> params);


}
