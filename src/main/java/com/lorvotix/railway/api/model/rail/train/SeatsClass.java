/*
 * Groups a seat class name and subclass with its Seats counts, a cost string and an array of
 * CarInfo entries. The whole group is Parcelable so it can be carried inside Train.
 */
package com.lorvotix.railway.api.model.rail.train;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SeatsClass implements Parcelable {
    private String name;
    private String subclass;

    private Seats seats;
    private String cost;

    private CarInfo[] cars;

    public String getName() {
        return name;
    }

    public String getSubclass() {
        return subclass;
    }

    public Seats getSeats() {
        return seats;
    }

    public String getCost() {
        return cost;
    }

    public CarInfo[] getCars() {
        return cars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.subclass);
        // writeParcelable records the object's class name, so the reader needs a class loader that
        // can find Seats, as the constructor supplies.
        dest.writeParcelable(this.seats, 0);
        dest.writeString(this.cost);
        dest.writeParcelableArray(this.cars, 0);
    }

    protected SeatsClass(Parcel in) {
        this.name = in.readString();
        this.subclass = in.readString();
        this.seats = in.readParcelable(Seats.class.getClassLoader());
        this.cost = in.readString();
        // readParcelableArray returns a plain Parcelable[]; casting that to CarInfo[] would throw
        // ClassCastException, so Arrays.copyOf builds a correctly typed array.
        Parcelable[] parcelables = in.readParcelableArray(CarInfo.class.getClassLoader());
        // A null array written by writeParcelableArray comes back null, and cars then stays null.
        this.cars = null;
        if (parcelables != null) {
            this.cars = Arrays.copyOf(parcelables, parcelables.length, CarInfo[].class);
        }
    }

    public static final Parcelable.Creator<SeatsClass> CREATOR = new Parcelable.Creator<SeatsClass>() {
        @Override
        public SeatsClass createFromParcel(Parcel source) {
            return new SeatsClass(source);
        }

        @Override
        public SeatsClass[] newArray(int size) {
            return new SeatsClass[size];
        }
    };
}
