/*
 * Wraps a Passenger for display and adds three flags that say whether gender, document number and
 * birth date are shown. The copy constructor brings the passenger's fields across through setters.
 * The parcel methods append the flags after the base fields, so the object keeps its display state
 * when passed between Android components.
 */
package com.lorvotix.gd.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvotix.railway.api.model.user.Passenger;

public class PassengerUI extends Passenger{

    /**
     * All three flags start false in a freshly copied instance, and only the setters turn them on.
     */
    private boolean isShownGender;
    private boolean isShownDocumentNumber;
    private boolean isShownBirthDate;

    /**
     * Copies exactly the twelve fields listed here, and any other Passenger state keeps whatever
     * super() sets. A null passenger throws on the first getter call.
     */
    public PassengerUI(Passenger passenger) {
        super();

        this.setId(passenger.getId());
        this.setCountryId(passenger.getCountryId());
        this.setFirstName(passenger.getFirstName());
        this.setLastName(passenger.getLastName());
        this.setDocnum(passenger.getDocnum());
        this.setDocStudentNum(passenger.getDocStudentNum());
        this.setDocExpireDate(passenger.getDocExpireDate());
        this.setDocType(passenger.getDocType());
        this.setBirthDay(passenger.getBirthDay());
        this.setGender(passenger.getGender());
        this.setEmail(passenger.getEmail());
        this.setService(passenger.getService());
    }

    public boolean isShownGender() {
        return isShownGender;
    }

    public void setIsShownGender(boolean isShownGender) {
        this.isShownGender = isShownGender;
    }

    public boolean isShownDocumentNumber() {
        return isShownDocumentNumber;
    }

    public void setIsShownDocumentNumber(boolean isShownDocumentNumber) {
        this.isShownDocumentNumber = isShownDocumentNumber;
    }

    public boolean isShownBirthDate() {
        return isShownBirthDate;
    }

    public void setIsShownBirthDate(boolean isShownBirthDate) {
        this.isShownBirthDate = isShownBirthDate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flags are written after the base fields: birth date, document number, then gender. The
        // Parcel constructor must read them back in this same order.
        dest.writeByte(this.isShownBirthDate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShownDocumentNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShownGender ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the base fields first, then the three flag bytes in the order writeToParcel wrote them.
     * Any non-zero byte counts as true.
     */
    protected PassengerUI(Parcel in) {
        super(in);
        this.isShownBirthDate = in.readByte() != 0;
        this.isShownDocumentNumber = in.readByte() != 0;
        this.isShownGender = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected Parcel
     * constructor, and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<PassengerUI> CREATOR = new Parcelable.Creator<PassengerUI>() {
        @Override
        public PassengerUI createFromParcel(Parcel source) {
            return new PassengerUI(source);
        }

        @Override
        public PassengerUI[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new PassengerUI[size];
        }
    };
}
