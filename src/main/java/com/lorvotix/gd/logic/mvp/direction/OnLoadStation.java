/*
 * The three outcomes of a station load: stations, a server-described failure, or a transport
 * throwable.
 */
package com.lorvotix.gd.logic.mvp.direction;

import com.lorvotix.railway.api.model.rail.station.Station;

public interface OnLoadStation {
    void onSuccess(Station[] stations);
    void onFailure(String description);
    void onError(Throwable throwable);
}
