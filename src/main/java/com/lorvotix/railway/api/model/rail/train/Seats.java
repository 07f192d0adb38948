/*
 * Holds seat counts, in total and split into lower, upper, side lower and side upper positions,
 * and is Parcelable so the counts can travel inside SeatsClass.
 */
package com.lorvotix.railway.api.model.rail.train;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Seats implements Parcelable {
    private int all;
    private int lower;
    private int upper;

    /**
     * The JSON keys side_lower and side_upper map onto camel-case fields through SerializedName.
     */
    @SerializedName("side_lower")
    private int sideLower;
    @SerializedName("side_upper")
    private int sideUpper;

    public int getAll() {
        return all;
    }

    public int getLower() {
        return lower;
    }

    public int getUpper() {
        return upper;
    }

    public int getSideLower() {
        return sideLower;
    }

    public int getSideUpper() {
        return sideUpper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five ints written in a fixed order that the Parcel constructor must read back
        // identically; reordering either side swaps the counts.
        dest.writeInt(this.all);
        dest.writeInt(this.lower);
        dest.writeInt(this.upper);
        dest.writeInt(this.sideLower);
        dest.writeInt(this.sideUpper);
    }

    protected Seats(Parcel in) {
        this.all = in.readInt();
        this.lower = in.readInt();
        this.upper = in.readInt();
        this.sideLower = in.readInt();
        this.sideUpper = in.readInt();
    }

    /**
     * Creator Android uses to rebuild Seats from a Parcel, including when SeatsClass reads it
     * through readParcelable.
     */
    public static final Parcelable.Creator<Seats> CREATOR = new Parcelable.Creator<Seats>() {
        @Override
        public Seats createFromParcel(Parcel source) {
            return new Seats(source);
        }

        @Override
        public Seats[] newArray(int size) {
            return new Seats[size];
        }
    };
}
