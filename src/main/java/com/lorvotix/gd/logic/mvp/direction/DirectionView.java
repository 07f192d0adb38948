/*
 * Callbacks the direction presenter drives: loader and clear-button visibility around each lookup,
 * then either the loaded stations or an error text.
 */
package com.lorvotix.gd.logic.mvp.direction;

import com.lorvotix.railway.api.model.rail.station.Station;

public interface DirectionView {

    void showLoader();

    void hideLoader();

    void setStationError(String description);

    void stationLoaded(Station[] stations, int lettersCount);

    void hideClearButton();

    void showClearButton();
}
