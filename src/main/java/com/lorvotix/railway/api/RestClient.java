package com.lorvotix.railway.api;

import com.lorvotix.railway.api.blacar.BlaCarApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit set-up for the whole app. The base URL is read once, on the first getInstance():
 * the system property BASE_URL_PROPERTY (ending in "/") if set, else BuildConfig.BASE_URL.
 */
public class RestClient {

    public static final String BASE_URL_PROPERTY = "rail.api.base_url";

    /**
     * BlaCarApi is always called with an absolute URL; Retrofit still needs a base.
     */
    private static final String BLA_CAR_BASE_URL = "https://public-api.blablacar.com/";

    private static RestClient instance;

    private final RailApi railApi;
    private final UserApi userApi;
    private final PaymentApi paymentApi;
    private final BlaCarApi blaCarApi;

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient(System.getProperty(BASE_URL_PROPERTY));
        }
        return instance;
    }

    private RestClient(String baseUrlOverride) {
        // Redirects stay followed: the payment outcome is read from the final request's URL.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .build();
        GsonConverterFactory converterFactory = GsonConverterFactory.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrlOverride != null ? baseUrlOverride : BuildConfig.BASE_URL)
                .client(client)
                .addConverterFactory(converterFactory)
                .build();
        railApi = retrofit.create(RailApi.class);
        userApi = retrofit.create(UserApi.class);
        paymentApi = retrofit.create(PaymentApi.class);

        OkHttpClient.Builder blaCarClient = client.newBuilder();
        if (baseUrlOverride != null) {
            // With an overridden base, BlaBlaCar calls go to the same host; path and query are kept.
            final HttpUrl target = HttpUrl.parse(baseUrlOverride);
            blaCarClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        blaCarApi = new Retrofit.Builder()
                .baseUrl(BLA_CAR_BASE_URL)
                .client(blaCarClient.build())
                .addConverterFactory(converterFactory)
                .build()
                .create(BlaCarApi.class);
    }

    public RailApi getRailApi() {
        return railApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public PaymentApi getPaymentApi() {
        return paymentApi;
    }

    public BlaCarApi getBlaCarApi() {
        return blaCarApi;
    }
}
