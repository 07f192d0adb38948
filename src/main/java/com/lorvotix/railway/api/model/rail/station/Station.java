/*
 * A station passed between screens as a Parcelable, with code and name written and read back in
 * the same order.
 */
package com.lorvotix.railway.api.model.rail.station;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A station as the API names it. Stations are identified by their code, so equality uses the code
 * alone (search history relies on it).
 */
public class Station implements Parcelable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Station)) {
            return false;
        }
        Station station = (Station) o;
        // Two stations whose codes are both null count as equal, whatever their names.
        return code != null ? code.equals(station.code) : station.code == null;
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which keeps the hash consistent with equals, so stations work
        // as keys in hash sets and maps.
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other would swap code and name.
     */
    protected Station(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            return new Station(source);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };
}
