package com.lorvotix.gd.logic.api;

import android.os.Handler;
import android.os.Looper;

import com.lorvotix.gd.logic.api.communication.BusProvider;
import com.lorvotix.gd.logic.api.communication.TimeoutNotify;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the interactors. Every HTTP response, whatever its status and even with a
 * null body, goes to onSuccess; a transport failure goes to onError. A timed-out call also posts
 * TimeoutNotify on the bus, on the main thread, so the open activity can say so.
 */
public abstract class CancelableCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new TimeoutNotify());
                }
            });
        }
        onError(call, t);
    }
}
