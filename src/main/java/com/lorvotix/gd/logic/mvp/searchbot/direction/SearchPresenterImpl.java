/*
 * Drives the direction-search screen. It creates its own SearchInteractorImpl, reacts to view
 * events and updates the interactor's state. It then pushes station names, control flags and the
 * formatted date back to the view. Picking a station happens in the view: the presenter hides the
 * calendar when a picker opens and refreshes everything once stationInserted reports the result. A
 * search goes ahead only when ConnectionObserver reports a connection and the interactor's station
 * check succeeds. In that case the current SearchTrainData is handed to the view for navigation.
 */
package com.lorvotix.gd.logic.mvp.searchbot.direction;

import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.railway.api.model.rail.station.Station;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SearchPresenterImpl implements Search.Presenter {
    /**
     * One shared formatter, built at class load with the default locale: two-digit day, full month
     * name, four-digit year, a comma, then the full weekday name.
     */
    private static final DateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
    private Search.ViewInter view;
    private Search.Interactor interactor;
    private ConnectionObserver connectionObserver;

    public SearchPresenterImpl(Search.ViewInter directionView, ConnectionObserver connectionObserver) {
        view = directionView;
        this.connectionObserver = connectionObserver;
        interactor = new SearchInteractorImpl();
        // The calendar widget is seeded with the default ticket date before the flags and the date
        // label are set.
        directionView.initCalendar(interactor.getSearchTrainData().getTicketDate().getCalendar());
        if (interactor.getSearchTrainData() != null){
            view.setData(isFromActivated(), isToActivated(), isSwapActivated());
        }
        // The date label is formatted from the same Calendar that seeded the widget, so both show
        // the same day.
        view.setCalendarText(convertDateToStringFormat(interactor.getSearchTrainData().getTicketDate().getCalendar().getTime()));
    }

    private boolean isFromActivated(){
        return interactor.getSearchTrainData().getSrcStation() != null;
    }

    private boolean isToActivated(){
        return interactor.getSearchTrainData().getDstStation() != null;
    }

    /**
     * Swap is offered only when both stations are present; with one or none set it stays disabled.
     */
    private boolean isSwapActivated(){
        return isFromActivated() && isToActivated();
    }

    @Override
    public void onSearchClick() {
        // Without a connection no validation runs, and only the connection error is shown.
        if (connectionObserver.isConnected()) {
            interactor.isValidStations(new Search.OnStationsValidation() {
                @Override
                public void onValidationSuccess() {
                    // Passes the interactor's live SearchTrainData to the next screen.
                    view.goToPickTrainActivity(interactor.getSearchTrainData());
                }

                @Override
                public void onStationsEquals() {
                    view.setStationsEqualsError();
                }

                @Override
                public void onStationsNotValid() {
                    view.setStationsValidationError();
                }
            });
        }
        else view.showConnectionError();
    }

    @Override
    public void fromStationClick() {
        view.startDirectionActivityFrom();
        // The calendar is hidden after the departure picker is started, so it is closed when the
        // user returns.
        view.hideCalendar();
    }

    @Override
    public void toStationClick() {
        view.startDirectionActivityTo();
        view.hideCalendar();
    }

    @Override
    public void calendarClick() {
        view.showCalendar();
    }

    @Override
    public void swapAnimationEnd() {
        // The stored stations are swapped only after the animation ends. Both labels are then
        // re-read, and an empty side shows as an empty string.
        interactor.swapStations();
        view.setFromStationName(interactor.getFromStationName());
        view.setToStationName(interactor.getToStationName());
    }

    @Override
    public void onDateConfirm(Calendar selectedCalendarDay) {
        // The chosen date is stored and formatted from the same Calendar, so the label and the
        // state agree.
        interactor.setTicketDate(selectedCalendarDay);
        view.setCalendarText(convertDateToStringFormat(selectedCalendarDay.getTime()));
        view.hideCalendar();
    }

    @Override
    public void onCalendarCancelled() {
        view.hideCalendar();
    }

    @Override
    public void stationInserted(boolean isStationFrom, Station point) {
        if (isStationFrom) {
            interactor.setFromStation(point);
        } else {
            interactor.setToStation(point);
        }
        // The date is checked after every station change, so an outdated date is replaced before
        // it is displayed.
        interactor.updateTicketDate();
        view.setFromStationName(interactor.getFromStationName());
        view.setToStationName(interactor.getToStationName());
        // Flags, date label and calendar widget are all rebuilt from the interactor, because
        // updateTicketDate may have installed a new TicketsDate.
        view.setData(isFromActivated(), isToActivated(), isSwapActivated());
        view.setCalendarText(convertDateToStringFormat(interactor.getSearchTrainData().getTicketDate().getCalendar().getTime()));
        view.initCalendar(interactor.getSearchTrainData().getTicketDate().getCalendar());
    }

    /**
     * Public and static, so other code can format a Date for display the same way this screen
     * does.
     */
    public static String convertDateToStringFormat(Date date){
        return DISPLAY_DATE_FORMAT.format(date);
    }
}
