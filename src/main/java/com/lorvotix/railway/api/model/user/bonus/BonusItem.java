/*
 * Holds one bonus transaction line, filled from JSON by Gson and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same seven strings in one
 * fixed order, and CREATOR rebuilds items from a Parcel.
 */
package com.lorvotix.railway.api.model.user.bonus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Bonus transaction item data object.
 *
 */
public class BonusItem implements Parcelable {

    private String amount;

    private String currency;

    private String operation;

    private String service;

    private String time;

    @SerializedName("booking_id")
    private String bookingId;

    @SerializedName("booking_number")
    private String bookingNumber;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOperation() {
        return operation;
    }

    public String getService() {
        return service;
    }

    public String getTime() {
        return time;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in BonusItem(Parcel); null strings survive the
        // round trip as null.
        dest.writeString(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.operation);
        dest.writeString(this.service);
        dest.writeString(this.time);
        dest.writeString(this.bookingId);
        dest.writeString(this.bookingNumber);
    }

    /**
     * Builds an empty item whose fields all stay null.
     */
    public BonusItem() {
    }

    protected BonusItem(Parcel in) {
        this.amount = in.readString();
        this.currency = in.readString();
        this.operation = in.readString();
        this.service = in.readString();
        this.time = in.readString();
        this.bookingId = in.readString();
        this.bookingNumber = in.readString();
    }

    public static final Creator<BonusItem> CREATOR = new Creator<BonusItem>() {
        @Override
        public BonusItem createFromParcel(Parcel source) {
            return new BonusItem(source);
        }

        @Override
        public BonusItem[] newArray(int size) {
            return new BonusItem[size];
        }
    };
}
