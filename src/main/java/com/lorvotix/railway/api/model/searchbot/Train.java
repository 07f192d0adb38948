/*
 * A train proposal that Gson fills from JSON, mapping the snake_case keys to fields, and that
 * Android can also pass between components as a Parcelable. Every field except selected comes only
 * from the JSON, since no setters exist for them. writeToParcel and the Parcel constructor handle
 * the same seven values in the same order, and CREATOR links the two.
 */
package com.lorvotix.railway.api.model.searchbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A train the search bot can watch. travelTime is "H:MM", price a double as text.
 */
public class Train implements Parcelable {
    private String number;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("first_station")
    private String firstStation;

    @SerializedName("last_station")
    private String lastStation;

    @SerializedName("travel_time")
    private String travelTime;

    private String price;

    /**
     * Chosen by the user: kept out of the JSON, but carried through a Parcel.
     */
    private transient boolean selected;

    public String getNumber() {
        return number;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstStation() {
        return firstStation;
    }

    public String getLastStation() {
        return lastStation;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in Train(Parcel); swapping two writes would
        // shift every later value into the wrong field.
        dest.writeString(this.number);
        dest.writeString(this.fullName);
        dest.writeString(this.firstStation);
        dest.writeString(this.lastStation);
        dest.writeString(this.travelTime);
        dest.writeString(this.price);
        // A Parcel has no boolean write here, so it goes as one byte: 1 for true, 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Called by CREATOR; any non-zero byte is read back as selected.
     */
    protected Train(Parcel in) {
        this.number = in.readString();
        this.fullName = in.readString();
        this.firstStation = in.readString();
        this.lastStation = in.readString();
        this.travelTime = in.readString();
        this.price = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild a Train from a Parcel, so
     * its name and modifiers must stay as they are.
     */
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
}
