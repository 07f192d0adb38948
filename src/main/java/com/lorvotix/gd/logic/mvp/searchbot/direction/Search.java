/*
 * Defines the contracts for the direction-search screen. The view forwards user events to
 * Presenter. Presenter reads and changes search state through Interactor and pushes the results
 * back through ViewInter. Interactor holds the chosen stations and the ticket date.
 * OnStationsValidation lets Interactor answer a single validation request with one of three
 * outcomes.
 */
package com.lorvotix.gd.logic.mvp.searchbot.direction;

import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.Calendar;

public interface Search {

    interface Presenter {
        void onSearchClick();

        /**
         * Called once the swap animation has finished; the presenter swaps the stored stations
         * only at this point, then refreshes both names.
         */
        void swapAnimationEnd();

        void onDateConfirm(Calendar calendar);

        void fromStationClick();

        void toStationClick();

        void calendarClick();

        void onCalendarCancelled();

        /**
         * isStationFrom chooses whether point becomes the departure or the arrival station; the
         * presenter then refreshes names, flags and the date.
         */
        void stationInserted(boolean isStationFrom, Station point);
    }

    interface ViewInter {
        void goToPickTrainActivity(SearchTrainData searchData);

        void hideCalendar();

        void initCalendar(Calendar ticketCalendar);

        void saveSearchData(SearchTrainData searchData);

        void setCalendarText(String calendarText);

        /**
         * The flags enable the from field, the to field and the swap control; the presenter
         * enables swap only when both stations are set.
         */
        void setData(boolean isFromActivated, boolean isToActivated, boolean isSwapActivated);

        void setFromStationName(String name);

        void setStationsEqualsError();

        void setStationsValidationError();

        void setToStationName(String name);

        void showCalendar();

        void showConnectionError();

        void startDirectionActivityFrom();

        void startDirectionActivityTo();
    }

    interface Interactor {
        /**
         * Reports the result through one callback of onStationsValidation. Validity is checked
         * before equality.
         */
        void isValidStations(OnStationsValidation onStationsValidation);

        void swapStations();

        void setTicketDate(Calendar ticketCalendar);

        void setFromStation(Station station);

        String getFromStationName();

        void setToStation(Station station);

        String getToStationName();

        /**
         * Replaces the ticket date with a new TicketsDate when the stored one is outdated; a
         * current date is kept.
         */
        void updateTicketDate();

        /**
         * Returns the live search state, not a copy, so the caller sees later changes.
         */
        SearchTrainData getSearchTrainData();
    }

    interface OnStationsValidation {
        void onStationsEquals();

        void onValidationSuccess();

        void onStationsNotValid();
    }

}
