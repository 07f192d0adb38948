/*
 * Holds the search state in one SearchTrainData, starting from SearchTrainData.getDefault(), and
 * applies station, date and swap changes to it directly. The presenter reads that same object back
 * through getSearchTrainData, so every change made here is visible to it without copying.
 */
package com.lorvotix.gd.logic.mvp.searchbot.direction;

import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;
import com.lorvotix.railway.api.model.searchdata.TicketsDate;

import java.util.Calendar;

public class SearchInteractorImpl implements Search.Interactor{
    /**
     * Never reassigned, so getSearchTrainData always returns this one instance; only its contents
     * change.
     */
    private SearchTrainData searchData = SearchTrainData.getDefault();

    @Override
    public void isValidStations(Search.OnStationsValidation onStationsValidation) {
        if (!ValidationUtil.isStationsValid(searchData)){
            onStationsValidation.onStationsNotValid();
        }
        else if (ValidationUtil.isStationsEquals(searchData)){
            onStationsValidation.onStationsEquals();
        }
        else {
            onStationsValidation.onValidationSuccess();
        }
    }

    @Override
    public SearchTrainData getSearchTrainData() {
        return searchData;
    }

    @Override
    public void swapStations() {
        searchData.swapStations();
    }

    @Override
    public void setTicketDate(Calendar ticketCalendar) {
        searchData.setTicketDate(ticketCalendar);
    }

    @Override
    public void setFromStation(Station station) {
        searchData.setSrcStation(station);
    }

    @Override
    public void setToStation(Station station) {
        searchData.setDstStation(station);
    }

    @Override
    public void updateTicketDate() {
        // An outdated date is reset to a fresh TicketsDate, so a stale date cannot carry over into
        // a new search.
        if (searchData.getTicketDate().isDateOutdated()){
            searchData.setTicketDate(new TicketsDate());
        }
    }

    @Override
    public String getFromStationName() {
        Station stationSrc = searchData.getSrcStation();
        // An unset departure station yields an empty string instead of null, so the view label can
        // take the value directly.
        return stationSrc != null? stationSrc.getName() : "";
    }

    @Override
    public String getToStationName() {
        Station stationDst = searchData.getDstStation();
        // Same rule for the arrival side: a missing station gives an empty name.
        return stationDst != null? stationDst.getName() : "";
    }
}
