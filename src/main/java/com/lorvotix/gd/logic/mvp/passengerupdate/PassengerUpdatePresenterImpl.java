/*
 * Turns a Passenger or a passenger id into a request parameter map, passes it to
 * PassengerUpdateInteractorImpl and sends the outcome to PassengerUpdateView. Both requests add
 * service "gd", the user token and passenger_id to the base params. Delete wraps its call in
 * onShowProgress and onHideProgress, while update does not touch progress at all.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

import com.lorvotix.gd.logic.utils.StringDateUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PassengerUpdatePresenterImpl implements PassengerUpdatePresenter {
    private PassengerUpdateView passengerUpdateView;
    private PassengerUpdateInteractor passengerUpdateInteractor;

    public PassengerUpdatePresenterImpl(PassengerUpdateView passengerUpdateView) {
        this.passengerUpdateView = passengerUpdateView;
        this.passengerUpdateInteractor = new PassengerUpdateInteractorImpl();
    }

    @Override
    public void handlePassengerUpdate(BaseParams baseParams, String userToken, Passenger passenger) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("service", "gd");
        requestParams.add("token", userToken);
        requestParams.add("passenger_id", passenger.getId());
        requestParams.add("firstname", passenger.getFirstName());
        requestParams.add("lastname", passenger.getLastName());
        requestParams.add("doc_student_num", passenger.getDocStudentNum());
        // Patronymic is sent only when it is non-empty, so an empty value leaves the key out;
        // getPatronymic must not be null.
        if (!passenger.getPatronymic().isEmpty()) {
            requestParams.add("patronymic", passenger.getPatronymic());
        }
        // The birth date is sent as dd-MM-yyyy, and unlike PassengersInteractorImpl it is
        // formatted even when the value is zero.
        requestParams.add("birth_day", StringDateUtil.getDate(passenger.getBirthDay(), new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())));
        requestParams.add("gender", passenger.getGender());

        passengerUpdateInteractor.updatePassenger(requestParams.build(), new OnUpdatePassenger() {
            @Override
            public void onSuccess() {
                passengerUpdateView.passengerUpdated();
            }

            @Override
            public void onFailure(String description) {
                passengerUpdateView.setError(description);
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors are shown through getLocalizedMessage, which can be null for
                // exceptions that have no message.
                passengerUpdateView.setError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void handlePassengerDelete(BaseParams baseParams, String userToken, String passengerId) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("service", "gd");
        requestParams.add("token", userToken);
        requestParams.add("passenger_id", passengerId);

        // Progress is shown before the request is enqueued; each callback branch below hides it
        // first, so the indicator is cleared whatever the outcome.
        passengerUpdateView.onShowProgress();
        passengerUpdateInteractor.deletePassenger(requestParams.build(), new OnUpdatePassenger() {
            @Override
            public void onSuccess() {
                passengerUpdateView.onHideProgress();
                passengerUpdateView.passengerDeleted();
            }

            @Override
            public void onFailure(String description) {
                passengerUpdateView.onHideProgress();
                passengerUpdateView.setError(description);
            }

            @Override
            public void onError(Throwable t) {
                passengerUpdateView.onHideProgress();
                passengerUpdateView.setError(t.getLocalizedMessage());
            }
        });
    }
}
