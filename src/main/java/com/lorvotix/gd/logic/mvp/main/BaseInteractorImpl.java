/*
 * Fetches the minimum required app version from the rail API and decides whether an installed
 * version meets it. A null body becomes a failure with a fixed text. A non-OK reply becomes a
 * failure with the server's description, and a transport error goes to onError. Only an OK reply
 * yields a parsed integer.
 */
package com.lorvotix.gd.logic.mvp.main;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.MinVersionPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BaseInteractorImpl implements BaseInteractor {

    @Override
    public void loadMinVersion(Map<String, String> params, final OnMinVersion listener) {
        RailApi railApi = RestClient.getInstance().getRailApi();
        Call<MinVersionPojo> call = railApi.minRequiredVersion(params);
        call.enqueue(new CancelableCallback<MinVersionPojo>() {
            @Override
            public void onSuccess(Call<MinVersionPojo> call, Response<MinVersionPojo> response) {
                MinVersionPojo minVersionPojo = response.body();
                if (minVersionPojo != null) {
                    MinVersionPojo.MinVersionResponse minVersionResponse = minVersionPojo.getResponse();
                    if (minVersionResponse.isOk()) {
                        // The version arrives as text and is parsed here, so a non-numeric value
                        // throws NumberFormatException inside the callback instead of reaching the
                        // listener.
                        final int minVersion = Integer.valueOf(minVersionResponse.getMinRequiredVersion());
                        listener.onSuccess(minVersion);
                    } else {
                        listener.onFailure(minVersionResponse.getDescription());
                    }
                } else {
                    listener.onFailure("Bad Response");
                }
            }

            @Override
            public void onError(Call<MinVersionPojo> call, Throwable t) {
                listener.onError(t);
            }
        });
    }

    @Override
    public boolean isActualVersionEnough(int minVersion, int actualVersion) {
        boolean isEnough = true;
        // A negative actual version always counts as enough. Otherwise the check fails only when
        // the minimum exceeds the actual version: minimum 5 with actual 4 gives false, and minimum
        // 5 with actual 5 gives true.
        if (actualVersion < 0) {
            isEnough = true;
        } else if (minVersion > actualVersion) {
            isEnough = false;
        }
        return isEnough;
    }
}
