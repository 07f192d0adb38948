/*
 * Holds one search bot request: the route stations, the departure date, a string map of search
 * options with defaults, the contact and booking fields, and the offered trains. The availability
 * checks read the comma-separated car type codes and the passenger count from the map to decide
 * which optional settings apply, and the interactor calls those same checks when it builds its
 * request. The object crosses Android component boundaries as a Parcelable, written and read field
 * by field in one fixed order.
 */
package com.lorvotix.gd.logic.mvp.searchbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchbot.Train;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchBotSettingsObject implements Parcelable {
    public static final String KEY_PASSENGER_COUNT = "passengersCount";
    public static final String KEY_TRAIN_PRIORITY = "trainPriority";
    public static final String KEY_CAR_TYPES = "carTypes";
    public static final String KEY_LOW_PLACES = "lowPlaces";
    public static final String KEY_CAR_PRIORITY = "carPriority";
    public static final String KEY_NO_SIDE = "noSide";
    public static final String KEY_ONE_COUPE = "oneCoupe";
    public static final String KEY_SEARCH_TO = "searchTo";

    public static final int ALL_CAR_TYPES_SIZE = 6;

    private Station fromStation;
    private Station toStation;
    private String date;

    /**
     * Every option value is a string keyed by a KEY_ constant; car types are one comma-separated
     * list, such as the default "1,2,5", which the availability checks split on commas.
     */
    private HashMap<String, String> settingsData;

    private String email;
    private String phone;
    /**
     * Free-form passenger text, sent instead of the passenger count when book is "1".
     */
    private String passengers;
    /**
     * Holds "1" or "0", as set by the interactor from its isBook flag.
     */
    private String book;

    /**
     * Only trains whose isSelected returns true go into the train number list, but the train
     * priority check counts every entry.
     */
    private List<Train> selectedTrains;
    private boolean isAnyTrain;

    /**
     * Здесь инициализируются все данные по-умолчанию
     */
    public SearchBotSettingsObject(Station fromStation, Station toStation, String date) {
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.date = date;
        selectedTrains = new ArrayList<>();

        settingsData = new HashMap<>();
        settingsData.put(KEY_PASSENGER_COUNT, "1");
        settingsData.put(KEY_TRAIN_PRIORITY, "2");
        settingsData.put(KEY_CAR_TYPES, "1,2,5");
        settingsData.put(KEY_LOW_PLACES, "2");
        settingsData.put(KEY_CAR_PRIORITY, "1");
        settingsData.put(KEY_NO_SIDE, "0");
        settingsData.put(KEY_ONE_COUPE, "0");
        // The search end starts out as the departure date itself until the map is changed.
        settingsData.put(KEY_SEARCH_TO, date);
    }

    public Station getFromStation() {
        return fromStation;
    }

    public void setFromStation(Station fromStation) {
        this.fromStation = fromStation;
    }

    public Station getToStation() {
        return toStation;
    }

    public void setToStation(Station toStation) {
        this.toStation = toStation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the live map, not a copy, so edits by callers change this object's settings; setData
     * likewise swaps the map by reference.
     */
    public HashMap<String, String> getData() {
        return settingsData;
    }

    public void setData(HashMap<String, String> data) {
        this.settingsData = data;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public void setSelectedTrains(List<Train> selectedTrains) {
        this.selectedTrains = selectedTrains;
    }

    public boolean isAnyTrain() {
        return isAnyTrain;
    }

    public void setAnyTrain(boolean anyTrain) {
        isAnyTrain = anyTrain;
    }

    /**
     * Parses date as day-month-year, giving midnight in the default time zone. If parsing fails,
     * the stack trace is printed and the returned calendar keeps the current time instead.
     */
    public Calendar getDepartureDateCalendar() {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        Date result = null;
        try {
            result = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        if (result != null) {
            c.setTimeInMillis(result.getTime());
        }

        return c;
    }

    /**
     * False only when the list holds exactly one train, selected or not; an empty list counts as
     * available.
     */
    public boolean isTrainPriorityAvailable() {
        return (selectedTrains.size() != 1);
    }

    /**
     * Needs a passenger count other than "1" and at least one car type among 1, 2, 3 or 6. With
     * the defaults (count "1") it returns false; count "2" with car types "1,2,5" returns true on
     * the first code.
     */
    public boolean isOneCoupeAvailable() {
        if (!settingsData.get(KEY_PASSENGER_COUNT).equals("1")) {
            String[] valuesArray = settingsData.get(KEY_CAR_TYPES).split(",");

            for(String carType : valuesArray) {
                if(carType.equals("1") || carType.equals("2") || carType.equals("3") || carType.equals("6")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Codes are compared as exact strings, so a space after a comma stops a match; the default
     * "1,2,5" has no "3", so this starts out false.
     */
    public boolean isNoSideAvailable() {
        String[] valuesArray = settingsData.get(KEY_CAR_TYPES).split(",");

        for(String carType : valuesArray) {
            if(carType.equals("3")) {
                return true;
            }
        }

        return false;
    }

    /**
     * The default car types "1,2,5" contain "2", so this returns true from the start.
     */
    public boolean isLowAvailable() {
        String[] valuesArray = settingsData.get(KEY_CAR_TYPES).split(",");

        for(String carType : valuesArray) {
            if(carType.equals("2") || carType.equals("3") || carType.equals("6")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends each selected number followed by a comma and then cuts off the last character, so
     * selected trains 7 and 12 give "7,12". At least one train must be selected, because the cut
     * always removes one character.
     */
    public String getTrainsNumbersSeparatedByCommas() {
        StringBuilder trains = new StringBuilder();

        for (Train train : selectedTrains) {
            if (train.isSelected()) {
                trains.append(train.getNumber());
                trains.append(",");
            }
        }

        return trains.substring(0, trains.length() - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fromStation, flags);
        dest.writeParcelable(this.toStation, flags);
        dest.writeString(this.date);
        // The map travels through Java serialization, which is why the reader casts the result
        // back to HashMap.
        dest.writeSerializable(this.settingsData);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.passengers);
        dest.writeString(this.book);
        dest.writeTypedList(this.selectedTrains);
        // Written as a byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isAnyTrain ? (byte) 1 : (byte) 0);
    }

    protected SearchBotSettingsObject(Parcel in) {
        this.fromStation = in.readParcelable(Station.class.getClassLoader());
        this.toStation = in.readParcelable(Station.class.getClassLoader());
        this.date = in.readString();
        this.settingsData = (HashMap<String, String>) in.readSerializable();
        this.email = in.readString();
        this.phone = in.readString();
        this.passengers = in.readString();
        this.book = in.readString();
        // Rebuilds the list through Train.CREATOR, the counterpart of writeTypedList.
        this.selectedTrains = in.createTypedArrayList(Train.CREATOR);
        this.isAnyTrain = in.readByte() != 0;
    }

    /**
     * Lets Android recreate the object from a Parcel through the protected constructor.
     */
    public static final Creator<SearchBotSettingsObject> CREATOR = new Creator<SearchBotSettingsObject>() {
        @Override
        public SearchBotSettingsObject createFromParcel(Parcel source) {
            return new SearchBotSettingsObject(source);
        }

        @Override
        public SearchBotSettingsObject[] newArray(int size) {
            return new SearchBotSettingsObject[size];
        }
    };
}
