package com.lorvotix.gd.logic.api.communication;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus. It checks that it is used on the main thread.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
