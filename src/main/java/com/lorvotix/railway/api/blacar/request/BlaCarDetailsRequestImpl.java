/*
 * Fetches trip details for one date and locality pair. The constructor builds the URL once, and
 * each loadBlaCarDetails call enqueues a Retrofit request through the shared RestClient and routes
 * the outcome to the caller's Callback.
 */
package com.lorvotix.railway.api.blacar.request;

import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.blacar.BlaCarDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;

public class BlaCarDetailsRequestImpl implements BlaCarDetailsRequest {

    /**
     * Fixed at construction, so every load made by this instance queries the same date and
     * localities.
     */
    private String url;

    public BlaCarDetailsRequestImpl(long departureDate, String fromLocality, String toLocality) {
        url = BlaCarDetailsUrlConstructor.construct(departureDate, fromLocality, toLocality);
    }

    @Override
    public void loadBlaCarDetails(Callback callback) {
        RestClient.getInstance().getBlaCarApi().loadDetails(url).enqueue(new retrofit2.Callback<BlaCarDetailsResponse>() {
            @Override
            public void onResponse(Call<BlaCarDetailsResponse> call, Response<BlaCarDetailsResponse> response) {
                // Retrofit also calls onResponse for non-2xx statuses, where body() is null, so
                // those end in error rather than loaded.
                if (response != null && response.body() != null) {
                    callback.loaded(response.body());
                } else {
                    callback.error("");
                }
            }

            @Override
            public void onFailure(Call<BlaCarDetailsResponse> call, Throwable t) {
                callback.error(t.getLocalizedMessage());
            }
        });
    }
}
