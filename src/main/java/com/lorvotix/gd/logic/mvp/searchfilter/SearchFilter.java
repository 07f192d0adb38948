/*
 * Declares the presenter and interactor contracts for turning a time string into minutes and
 * finding that time's index in an array.
 */
package com.lorvotix.gd.logic.mvp.searchfilter;

public interface SearchFilter {

    interface Presenter {

        int getMinutes(String time);

        int findPosition(String [] timeStamp, String time);
    }

    interface Interactor {

        int getMinutes(String time);

        int findPosition(String [] timeStamp, String time);
    }
}
