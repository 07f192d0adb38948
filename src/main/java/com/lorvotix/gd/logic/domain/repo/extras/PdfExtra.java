/*
 * Holds the details kept for one booking: train, stations, departure date and time, and user, all
 * stored as plain strings. Identity rests on the booking id alone, so storage code can replace or
 * find an entry by that id. Departure date and time have setters only and are read back as a
 * combined Calendar.
 */
package com.lorvotix.gd.logic.domain.repo.extras;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PdfExtra {

    private String bookingId;
    private String trainNumber;
    private String stationDep;
    private String stationArr;
    private String depDate;
    private String depTime;
    private String userId;

    public PdfExtra() {
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getStationDep() {
        return stationDep;
    }

    public void setStationDep(String stationDep) {
        this.stationDep = stationDep;
    }

    public String getStationArr() {
        return stationArr;
    }

    public void setStationArr(String stationArr) {
        this.stationArr = stationArr;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Joins the date and time with a space and parses them as "dd-MM-yyyy HH:mm" in US locale. For
     * example, "05-03-2020" and "14:30" give 5 March 2020 at 14:30 in the device's default time
     * zone. Any parse failure is swallowed and gives null, including when either field is null,
     * because the text then becomes "null ...".
     */
    public Calendar getDepartureDateCalendar() {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        Date result = null;
        try {
            result = df.parse(depDate + " " + depTime);
        } catch (ParseException ignored) {
        }

        Calendar c = null;
        if (result != null) {
            c = Calendar.getInstance();
            c.setTime(result);
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PdfExtra pdfExtra = (PdfExtra) o;

        // Only bookingId is compared, so entries differing in any other field are still equal; two
        // entries with null ids are equal.
        return bookingId != null ? bookingId.equals(pdfExtra.bookingId) : pdfExtra.bookingId == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: only bookingId feeds the hash, and a null id hashes to 0.
        return bookingId != null ? bookingId.hashCode() : 0;
    }

}
