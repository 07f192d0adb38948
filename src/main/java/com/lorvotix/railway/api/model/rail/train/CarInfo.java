/*
 * Car data filled in from JSON by Gson and carried between screens as a Parcelable, with its seats
 * nested as a Parcelable of their own.
 */
package com.lorvotix.railway.api.model.rail.train;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One car of a seat class. operationTypes lists the allowed operation types, e.g. "1,2,3".
 */
public class CarInfo implements Parcelable {
    private String id;
    private String number;
    private Seats seats;

    @SerializedName("operation_types")
    private String operationTypes;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public Seats getSeats() {
        return seats;
    }

    public String getOperationTypes() {
        return operationTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.number);
        // The seats are written with flags 0 and read back with the Seats class loader, which the
        // framework needs to create the nested object.
        dest.writeParcelable(this.seats, 0);
        dest.writeString(this.operationTypes);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; any mismatch would shift
     * every later value into the wrong field.
     */
    protected CarInfo(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.seats = in.readParcelable(Seats.class.getClassLoader());
        this.operationTypes = in.readString();
    }

    /**
     * Android uses this creator to rebuild cars from a Parcel and to make arrays of them.
     */
    public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return new CarInfo(source);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
