/*
 * Robolectric test that feeds two failures and one success straight into CancelableCallback and
 * records, in one list, what reaches onSuccess, onError and a bus subscriber. The expected list
 * shows that each failure reaches onError with its message and the body reaches onSuccess, in call
 * order. Exactly one TimeoutNotify, for the SocketTimeoutException, reaches the bus, and it lands
 * after the three direct calls once the main looper has been idled. The plain IOException posts
 * nothing to the bus.
 */
package com.lorvotix.gd.logic.api;

import android.app.Application;

import com.lorvotix.gd.logic.api.communication.BusProvider;
import com.lorvotix.gd.logic.api.communication.TimeoutNotify;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelableCallbackTest {

    /**
     * Records every callback and bus delivery in the order they arrive.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void onlyATimeoutIsAnnouncedOnTheBus() {
        Object listener = new Object() {
            @Subscribe
            public void timeout(TimeoutNotify notify) {
                seen.add(notify);
            }
        };
        CancelableCallback<String> callback = new CancelableCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                seen.add(response.body());
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
                seen.add(t.getMessage());
            }
        };
        // Registered before the calls so it can receive the post, and unregistered in finally so
        // the shared bus does not keep this listener for other tests.
        BusProvider.getInstance().register(listener);
        try {
            // A null Call is passed; the callback needs none for these paths.
            callback.onFailure(null, new IOException("refused"));
            callback.onFailure(null, new SocketTimeoutException("timeout"));
            callback.onResponse(null, Response.success("body"));
            // Runs the tasks waiting on the main looper before the assertions.
            shadowOf(getMainLooper()).idle();
        } finally {
            BusProvider.getInstance().unregister(listener);
        }

        // Three direct callback entries plus one bus event; a TimeoutNotify for the IOException
        // would make five.
        assertEquals(4, seen.size());
        assertEquals("refused", seen.get(0));
        assertEquals("timeout", seen.get(1));
        assertEquals("body", seen.get(2));
        assertEquals(TimeoutNotify.class, seen.get(3).getClass());
    }
}
