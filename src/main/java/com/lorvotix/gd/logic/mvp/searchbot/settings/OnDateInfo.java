/*
 * Callback receiving day, month, year and a latest-allowed time in milliseconds.
 */
package com.lorvotix.gd.logic.mvp.searchbot.settings;

public interface OnDateInfo {
    public void setDateInfo(int day, int month, int year, long maxDate);
}
