/*
 * Builds the passenger-list request from the base parameters plus the service and user token,
 * passes it to the interactor, and forwards the result to the view. A failure carrying HTTP 200 is
 * shown as an empty list, since the interactor reports a missing list that way. Other failures and
 * errors become error text.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class PassengerListPresenterImpl implements PassengerListPresenter {
    private PassengerListView passengerListView;
    private PassengerListInteractor passengerListInteractor;

    public PassengerListPresenterImpl(PassengerListView passengerListView) {
        this.passengerListView = passengerListView;
        passengerListInteractor = new PassengerListInteractorImpl();
    }

    @Override
    public void handlePassengerListLoading(BaseParams baseParams, String userToken) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        // The service value and the token are added on top of the base parameters before build
        // produces the map the interactor sends.
        requestParams.add("service", "gd");
        requestParams.add("token", userToken);
        passengerListInteractor.loadPassengerList(requestParams.build(), new OnLoadPassengerList() {
            @Override
            public void onSuccess(List<Passenger> passenger) {
                passengerListView.passengerListLoaded(passenger);
            }

            @Override
            public void onFailure(int errorCode, String description) {
                // For example, a 200 reply whose body has no passenger list arrives here with code
                // 200 and becomes an empty list, while a 500 reply shows its response message as
                // an error.
                if (errorCode == HttpURLConnection.HTTP_OK) {
                    passengerListView.passengerListLoaded(new ArrayList<Passenger>());
                } else {
                    passengerListView.setError(description);
                }
            }

            @Override
            public void onError(Throwable t) {
                passengerListView.setError(t.getMessage());
            }
        });
    }
}
