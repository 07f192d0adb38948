/*
 * Turns a passenger list into one string. Each passenger becomes ten colon-separated fields, each
 * passed through EncoderUtil.encode, and passengers are joined by "|" with no trailing separator.
 * Fields 5 to 8 are always encoded empty strings, which keeps the positions fixed so that field 9
 * is always the document type.
 */
package com.lorvotix.gd.logic.mvp.passengers;

import com.lorvotix.gd.logic.utils.EncoderUtil;
import com.lorvotix.gd.logic.utils.StringDateUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PassengersInteractorImpl implements PassengersInteractor {

    @Override
    public String passengersToString(List<Passenger> passengerList) {
        StringBuilder b = new StringBuilder();
        // An empty list produces an empty string.
        for (int i = 0; i < passengerList.size(); i++) {
            Passenger passenger = passengerList.get(i);

            // 0
            b.append(EncoderUtil.encode(passenger.getFirstName())).append(":");
            // 1
            b.append(EncoderUtil.encode(passenger.getLastName())).append(":");
            // 2
            b.append(EncoderUtil.encode(passenger.getPatronymic())).append(":");
            // 3
            String birthParam = "";
            long birthDay = passenger.getBirthDay();
            // A birthday of zero or below counts as unknown, and field 3 is then the encoding of
            // an empty string.
            if (birthDay > 0) {
                // A new SimpleDateFormat is made for each passenger; that class is not
                // thread-safe, so an instance is not shared. The pattern uses dots, unlike the
                // dashed pattern of the update request.
                DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                birthParam = StringDateUtil.getDate(passenger.getBirthDay(), dateFormat);
            }
            b.append(EncoderUtil.encode(birthParam)).append(":");
            // 4
            b.append(EncoderUtil.encode(passenger.getDocStudentNum())).append(":");
            // 5
            b.append(EncoderUtil.encode("")).append(":");
            // 6
            b.append(EncoderUtil.encode("")).append(":");
            // 7
            b.append(EncoderUtil.encode("")).append(":");
            // 8
            b.append(EncoderUtil.encode("")).append(":");
            // 9
            b.append(EncoderUtil.encode(passenger.getDocType()));

            // The separator goes only between entries: for two passengers the result is
            // "p1fields|p2fields".
            if (i != passengerList.size() - 1) {
                b.append("|");
            }
        }
        return b.toString();
    }

}
