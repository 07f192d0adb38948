package com.lorvotix.railway.api.blacar;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * BlaBlaCar trips search; the caller passes the whole absolute URL.
 */
public interface BlaCarApi {

    @GET
    Call<BlaCarDetailsResponse> loadDetails(@Url String url);
}
