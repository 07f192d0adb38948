/*
 * Models one train offer: route codes and names for the train and the passenger, departure date
 * and time strings, travel time in minutes and an array of SeatsClass groups. Departure and
 * arrival Calendars are computed on demand from those strings, TimeSpan splits the travel time,
 * and getFullName builds a display label. serverSessionId is kept out of JSON but carried through
 * the Parcel, so once setServerSessionId is called the value survives being passed between Android
 * components.
 */
package com.lorvotix.railway.api.model.rail.train;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Train implements Parcelable{
    private String number;

    /**
     * SerializedName binds each snake_case JSON key to its camel-case field, so renaming a field
     * does not change the key it reads.
     */
    @SerializedName("train_departure_code")
    private String departureCode;

    @SerializedName("train_arrival_code")
    private String arrivalCode;

    @SerializedName("train_departure_name")
    private String departureName;

    @SerializedName("train_arrival_name")
    private String arrivalName;

    @SerializedName("passenger_departure_code")
    private String passengerDepartureCode;

    @SerializedName("passenger_arrival_code")
    private String passengerArrivalCode;

    @SerializedName("passenger_departure_name")
    private String passengerDepartureName;

    @SerializedName("passenger_arrival_name")
    private String passengerArrivalName;

    /**
     * An int number of minutes, read by both getArrivalDate and getTimeInTrain.
     */
    @SerializedName("travel_time")
    private int travelTime;

    @SerializedName("departure_time")
    private String departureTime;

    @SerializedName("departure_date")
    private String departureDate;

    private SeatsClass[] classes;

    /**
     * transient keeps the id out of Gson serialization and deserialization, so it is set only
     * through setServerSessionId or restored from a Parcel.
     */
    private transient String serverSessionId;

    public void setServerSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    public String getServerSessionId() {
        return serverSessionId;
    }

    public String getFullName() {
        // Needs non-null names, since properCase calls toLowerCase on them; number 12A with ALPHA
        // and BETA GAMMA gives 12A Alpha, then the dash separator, then Beta Gamma.
        return number + " " + properCase(departureName) + " ‐ " + properCase(arrivalName);
    }

    public String getDepartureDateString() {
        return this.departureDate;
    }
    
    public Calendar getDepartureDate(){
        // The pattern matches departureDate and departureTime joined by one space; Locale.US makes
        // parsing independent of the device locale.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        Date result =  null;
        try {
            result = df.parse(departureDate + " " + departureTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Falls back to the current time when parsing fails, including when either string is null.
        Calendar c =  Calendar.getInstance();
        if (result != null) {
            c.setTime(result);
        }
        return c;
    }

    public Calendar getArrivalDate() {
        Calendar c = getDepartureDate();
        // Calendar.add rolls over hours and days: a 23:30 departure with travelTime 90 gives 01:00
        // on the following day.
        c.add(Calendar.MINUTE, travelTime);
        return c;
    }

    public TimeSpan getTimeInTrain() {
        return new TimeSpan(travelTime);
    }

    public String getNumber() {
        return number;
    }

    public String getDepartureCode() {
        return departureCode;
    }

    public String getArrivalCode() {
        return arrivalCode;
    }

    public String getDepartureName() {
        return departureName;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    public String getPassengerDepartureCode() {
        return passengerDepartureCode;
    }

    public String getPassengerArrivalCode() {
        return passengerArrivalCode;
    }

    public String getPassengerDepartureName() {
        return passengerDepartureName;
    }

    public String getPassengerArrivalName() {
        return passengerArrivalName;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public SeatsClass[] getClasses() {
        return classes;
    }

    /**
     * Needs classes to be non-null; keeps the array length but empties every slot, so 3 classes
     * become 3 nulls rather than an empty array.
     */
    public void clearClasses(){
        classes = new SeatsClass[classes.length];
    }

    public void setClasses(SeatsClass[] list){
        classes = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.departureCode);
        dest.writeString(this.arrivalCode);
        dest.writeString(this.departureName);
        dest.writeString(this.arrivalName);
        dest.writeString(this.passengerDepartureCode);
        dest.writeString(this.passengerArrivalCode);
        dest.writeString(this.passengerDepartureName);
        dest.writeString(this.passengerArrivalName);
        dest.writeInt(this.travelTime);
        dest.writeString(this.departureTime);
        dest.writeString(this.departureDate);
        // Parcel layout is the fields in declaration order, then classes, then serverSessionId;
        // the Parcel constructor must mirror this exactly.
        dest.writeParcelableArray(this.classes, 0);
        dest.writeString(this.serverSessionId);
    }

    protected Train(Parcel in) {
        this.number = in.readString();
        this.departureCode = in.readString();
        this.arrivalCode = in.readString();
        this.departureName = in.readString();
        this.arrivalName = in.readString();
        this.passengerDepartureCode = in.readString();
        this.passengerArrivalCode = in.readString();
        this.passengerDepartureName = in.readString();
        this.passengerArrivalName = in.readString();
        this.travelTime = in.readInt();
        this.departureTime = in.readString();
        this.departureDate = in.readString();
        // readParcelableArray yields Parcelable[], so Arrays.copyOf converts it to SeatsClass[]; a
        // null written array stays null.
        Parcelable[] parcelables = in.readParcelableArray(SeatsClass.class.getClassLoader());
        this.classes = null;
        if (parcelables != null) {
            this.classes = Arrays.copyOf(parcelables, parcelables.length, SeatsClass[].class);
        }
        // Read last because writeToParcel writes it last.
        this.serverSessionId = in.readString();
    }

    public static final Parcelable.Creator<Train> CREATOR = new Parcelable.Creator<Train>() {
        @Override
        public Train createFromParcel(Parcel source) {
            return new Train(source);
        }

        @Override
        public Train[] newArray(int size) {
            return new Train[size];
        }
    };

    //Lowercases the string, then title-cases the first char of each word; spaces and dashes start a new word.
    private String properCase(String inputVal) {
        char[] input = inputVal.toLowerCase().toCharArray();
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        // Example: ALPHA-BETA GAMMA lowercases to alpha-beta gamma and comes out as Alpha-Beta
        // Gamma, with the separators themselves appended unchanged.
        for (char c : input) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            }else if ( c == '-') {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                // toTitleCase differs from toUpperCase only for characters that have a distinct
                // titlecase form, such as some digraphs.
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }
}
