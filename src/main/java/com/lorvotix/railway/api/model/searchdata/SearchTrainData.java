/*
 * One search's source station, destination station and day, held in mutable fields and passed
 * between components as a Parcelable. getDefault starts a search with no stations, and the setters
 * and swapStations change it in place. equals and hashCode use all three fields and allow nulls,
 * so equal searches also hash alike.
 */
package com.lorvotix.railway.api.model.searchdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvotix.railway.api.model.rail.station.Station;

import java.util.Calendar;

/**
 * One search: from, to and day. Passed in intents and kept in the search history through Gson;
 * two searches are equal when both stations and the day are.
 */
public class SearchTrainData implements Parcelable {
    private Station srcStation;
    private Station dstStation;
    private TicketsDate ticketDate;

    public SearchTrainData(Station srcStation, Station dstStation, TicketsDate ticketDate) {
        this.srcStation = srcStation;
        this.dstStation = dstStation;
        this.ticketDate = ticketDate;
    }

    /**
     * No stations yet, today's date.
     */
    public static SearchTrainData getDefault() {
        return new SearchTrainData(null, null, new TicketsDate());
    }

    public Station getSrcStation() {
        return srcStation;
    }

    public void setSrcStation(Station srcStation) {
        this.srcStation = srcStation;
    }

    public Station getDstStation() {
        return dstStation;
    }

    public void setDstStation(Station dstStation) {
        this.dstStation = dstStation;
    }

    public TicketsDate getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(TicketsDate ticketDate) {
        this.ticketDate = ticketDate;
    }

    /**
     * A new TicketsDate, so a date shared with another search is left as it was.
     */
    public void setTicketDate(Calendar calendar) {
        this.ticketDate = new TicketsDate(calendar);
    }

    /**
     * Swaps through a temporary: with src A and dst null, src becomes null and dst becomes A.
     */
    public void swapStations() {
        Station station = srcStation;
        srcStation = dstStation;
        dstStation = station;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchTrainData)) {
            return false;
        }
        SearchTrainData that = (SearchTrainData) o;
        // same() counts two nulls as equal, so two getDefault() searches made on the same day are
        // equal, because TicketsDate compares year, month and day.
        return same(srcStation, that.srcStation) && same(dstStation, that.dstStation)
                && same(ticketDate, that.ticketDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, with 31 as the multiplier and null
        // counting as 0, so objects that are equal get equal hashes.
        int result = srcStation != null ? srcStation.hashCode() : 0;
        result = 31 * result + (dstStation != null ? dstStation.hashCode() : 0);
        return 31 * result + (ticketDate != null ? ticketDate.hashCode() : 0);
    }

    /**
     * Gives true for two nulls and false for null against non-null; otherwise it defers to
     * a.equals(b).
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the order src, dst, date that the Parcel constructor reads.
        dest.writeParcelable(this.srcStation, flags);
        dest.writeParcelable(this.dstStation, flags);
        dest.writeParcelable(this.ticketDate, flags);
    }

    protected SearchTrainData(Parcel in) {
        // Each readParcelable gets the class loader of the type it expects, and a station written
        // as null comes back as null.
        this.srcStation = in.readParcelable(Station.class.getClassLoader());
        this.dstStation = in.readParcelable(Station.class.getClassLoader());
        this.ticketDate = in.readParcelable(TicketsDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchTrainData> CREATOR = new Parcelable.Creator<SearchTrainData>() {
        @Override
        public SearchTrainData createFromParcel(Parcel source) {
            return new SearchTrainData(source);
        }

        @Override
        public SearchTrainData[] newArray(int size) {
            return new SearchTrainData[size];
        }
    };
}
