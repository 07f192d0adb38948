/*
 * Sends a reservation request through the shared RestClient's rail API and maps the enqueued reply
 * onto OnBookTicket. When the body's inner response reports ok, the Reservation goes to onSuccess;
 * otherwise the server's code and description go to onFailure. A missing body and a transport
 * error both go to onError, with no details. getSelectedOnly strips the unselected markers, so its
 * result can be passed to range for joining.
 */
package com.lorvotix.gd.logic.mvp.passengerdata.interactor;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.passengerdata.OnBookTicket;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.ReservationPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PassengerDataInteractorImpl implements PassengerDataInteractor {

    @Override
    public void bookTicket(Map<String, String> params, final OnBookTicket onBookTicket) {
        RestClient.getInstance().getRailApi().reservation(params)
                .enqueue(new CancelableCallback<ReservationPojo>() {
                    @Override
                    public void onSuccess(Call<ReservationPojo> call, Response<ReservationPojo> response) {
                        // An HTTP error status leaves no body; it ends as a failed request does.
                        if (response.body() == null) {
                            onBookTicket.onError();
                            return;
                        }
                        ReservationPojo.ReservationResponse reservationResponse = response.body().getResponse();
                        if (reservationResponse.isOk()) {
                            onBookTicket.onSuccess(reservationResponse.getReservation());
                        } else {
                            onBookTicket.onFailure(reservationResponse.getCode(), reservationResponse.getDescription());
                        }
                    }

                    @Override
                    public void onError(Call<ReservationPojo> call, Throwable t) {
                        onBookTicket.onError();
                    }
                });
    }

    @Override
    public String range(String[] selectedSeatsArray) {
        // Joins with commas and no spaces, adding the separator only between elements: {"12","14"}
        // gives "12,14", and an empty array gives an empty string.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < selectedSeatsArray.length; i++) {
            sb.append(selectedSeatsArray[i]);
            if (i != selectedSeatsArray.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public String[] getSelectedOnly(String[] allSeats) {
        // Unselected seats are marked with the string "null"
        int selectedCount = 0;
        for (String current : allSeats) {
            if (!current.equals("null")) {
                ++selectedCount;
            }
        }

        // The first pass sizes the array exactly and the second copies in order, so
        // {"12","null","14"} becomes {"12","14"} with the original order kept.
        int index = 0;
        String[] onlySelected = new String[selectedCount];
        for (String current : allSeats) {
            if (!current.equals("null")) {
                onlySelected[index++] = current;
            }
        }

        return onlySelected;
    }
}
