/*
 * Contract for fetching stations asynchronously and reporting the outcome to an OnLoadStation
 * listener.
 */
package com.lorvotix.gd.logic.mvp.direction;

import java.util.Map;

public interface DirectionInteractor {
    void loadStations(Map<String, String> params, OnLoadStation listener);
}
