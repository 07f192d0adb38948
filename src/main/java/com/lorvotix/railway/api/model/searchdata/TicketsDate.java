package com.lorvotix.railway.api.model.searchdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Locale;

/**
 * A travel day, without time of day. Kept as year, month and day so that it means the same day
 * after a round trip through Gson or a Parcel; toString gives the API form dd-MM-yyyy.
 */
public class TicketsDate implements Parcelable {
    private int year;
    /**
     * Calendar.MONTH, zero-based.
     */
    private int month;
    private int day;

    /**
     * Today.
     */
    public TicketsDate() {
        this(Calendar.getInstance());
    }

    public TicketsDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A new calendar at the start of the day, so callers may change it freely.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * True when the day is before today.
     */
    public boolean isDateOutdated() {
        return getCalendar().before(new TicketsDate().getCalendar());
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TicketsDate)) {
            return false;
        }
        TicketsDate that = (TicketsDate) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    protected TicketsDate(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
    }

    public static final Parcelable.Creator<TicketsDate> CREATOR = new Parcelable.Creator<TicketsDate>() {
        @Override
        public TicketsDate createFromParcel(Parcel source) {
            return new TicketsDate(source);
        }

        @Override
        public TicketsDate[] newArray(int size) {
            return new TicketsDate[size];
        }
    };
}
