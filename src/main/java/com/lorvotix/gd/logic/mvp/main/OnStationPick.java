package com.lorvotix.gd.logic.mvp.main;

import com.lorvotix.railway.api.model.rail.station.Station;

/**
 * Receives a picked station. isDeparture marks whether the pick is for the departure side.
 */
public interface OnStationPick {

    /**
     * The method that handles the station pick event
     *
     * @param station the picked station
     */
    void onStationPick(boolean isDeparture, Station station);
}
