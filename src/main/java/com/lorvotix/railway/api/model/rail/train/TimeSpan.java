/*
 * Splits a minute count into days, hours and minutes: 1565 gives 1 day, 2 hours and 5 minutes.
 */
package com.lorvotix.railway.api.model.rail.train;

public class TimeSpan {
    private int minutes;

    public TimeSpan(int minutes) {
        this.minutes = minutes;
    }

    public int getDays() {
        return minutes / 24 / 60;
    }

    public int getRoundedHours(){
        return minutes / 60 % 24;
    }

    public int getRoundedMinutes(){
        return minutes % 60;
    }
}
