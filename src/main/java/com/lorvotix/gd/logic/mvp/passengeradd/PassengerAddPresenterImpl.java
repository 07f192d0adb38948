/*
 * Builds the add-passenger request from a Passenger and drives a PassengerAddView through it.
 * handlePassengerAdd puts the service, token and passenger fields on top of the base parameters,
 * shows progress, and hands the built map to the interactor. Each of the three callbacks reports
 * its result to the view and then hides progress, so the view gets one outcome per request.
 * Transport errors reach the view like failures, with an empty description, and the Throwable is
 * dropped.
 */
package com.lorvotix.gd.logic.mvp.passengeradd;

import com.lorvotix.gd.logic.mvp.passengerupdate.OnUpdatePassenger;
import com.lorvotix.gd.logic.utils.StringDateUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PassengerAddPresenterImpl implements PassengerAddPresenter {
    private PassengerAddView passengerAddView;
    private PassengerAddInteractor passengerAddInteractor;

    public PassengerAddPresenterImpl(PassengerAddView passengerAddView) {
        this.passengerAddView = passengerAddView;
        this.passengerAddInteractor = new PassengerAddInteractorImpl();
    }

    @Override
    public void handlePassengerAdd(BaseParams baseParams, String userToken, Passenger newPassenger) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("service", "gd");
        requestParams.add("token", userToken);
        requestParams.add("firstname", newPassenger.getFirstName());
        requestParams.add("lastname", newPassenger.getLastName());
        requestParams.add("doc_student_num", newPassenger.getDocStudentNum());
        // Patronymic is optional: an empty value leaves the key out entirely instead of sending an
        // empty field.
        if (!newPassenger.getPatronymic().isEmpty()) {
            requestParams.add("patronymic", newPassenger.getPatronymic());
        }
        // The birth day is formatted through StringDateUtil with a dash-separated day-month-year
        // pattern, using the device's default locale.
        requestParams.add("birth_day", StringDateUtil.getDate(newPassenger.getBirthDay(), new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())));
        requestParams.add("gender", newPassenger.getGender());
        passengerAddView.onShowProgress();
        passengerAddInteractor.addPassenger(requestParams.build(), new OnUpdatePassenger() {
            @Override
            public void onSuccess() {
                passengerAddView.passengerAdded();
                passengerAddView.onHideProgress();
            }

            @Override
            public void onFailure(String description) {
                passengerAddView.setError(description);
                passengerAddView.onHideProgress();
            }

            @Override
            public void onError(Throwable reason) {
                // The view shows its own message for an empty description.
                passengerAddView.setError("");
                passengerAddView.onHideProgress();
            }
        });
    }
}
