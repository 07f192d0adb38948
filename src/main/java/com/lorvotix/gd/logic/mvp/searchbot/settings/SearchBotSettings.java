/*
 * Contracts for the search-bot settings screen, split into view, interactor and presenter. The
 * presenter turns user events into interactor calls and pushes the results to the view. The
 * interactor reads and writes string values in a shared settings object under keys such as
 * passengersCount, carTypes and searchTo. Positions exchanged with the view are zero-based, while
 * the interactor implementation stores them one-based.
 */
package com.lorvotix.gd.logic.mvp.searchbot.settings;

import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;

public interface SearchBotSettings {
    /**
     * Operations the presenter calls on the screen: value setters, visibility setters, and
     * requests to open choice lists, a date picker or the activation step.
     */
    interface ViewInter {
        void setOneCoupe(boolean state);
        void setNoSide(boolean state);
        void setIsLow(boolean state);
        void setPassengersCount(String passengersAmounts);
        void setTrainPriority(int position);
        void setCarTypes(int[] idxs);
        void setAllCarTypes();
        void setCarTypesBigSize(int size);
        void setCarPriority(int position);
        void setSearchTo(String searchTo);
        void setIsLowVisibility(boolean isVisible);
        void setNoSideVisibility(boolean isVisible);
        void setOneCoupeVisibility(boolean isVisible);
        void setTrainPriorityVisibility(boolean isVisible);
        /**
         * key names the setting being edited; position is the zero-based current choice.
         */
        void startSingleChoiceFragment(String key, int position);
        void startMultipleChoiceFragment(String key, int[] positions);
        void goToSearchBotActivate(SearchBotSettingsObject settingsObject);
        /**
         * maxDate is a point in time in milliseconds, not a day count.
         */
        void showDatePicker(int day, int month, int year, long maxDate);
    }

    /**
     * Reads and edits the settings held in one SearchBotSettingsObject.
     */
    interface Interactor {
        boolean isOneCoupeAvailable();
        boolean isNoSideAvailable();
        boolean isLowAvailable();
        void setDataValue(String key, String value);
        boolean getTrainPriorityVisibility();
        int getCurrentTimePriorityPosition();
        int[] getCurrentCarTypePositions();
        int getCurrentCarPriorityPosition();
        String getCurrentPassengersCount();
        int getCurrentTrainPriority();
        /**
         * Reports through the callback instead of returning a value, since the result takes one of
         * three shapes.
         */
        void getCurrentCarTypes(OnCarTypesStringGenerator onCarTypesStringGenerator);
        boolean getIsLow();
        /**
         * The *Changed methods toggle the stored flag and return its new state, so they write as
         * well as read.
         */
        boolean getIsLowChanged();
        boolean getNoSideChanged();
        boolean getOneCoupeChanged();
        int getCurrentCarPriority();
        boolean getCurrentNoSideState();
        boolean getCurrentOneCoupeState();
        /**
         * Delivers the stored date through the callback together with the latest allowed time.
         */
        void getSearchToDate(OnDateInfo  onDateInfo);
        String getSearchTo();
        void setDataPosition(String key, int position);
        void setDataPosition(String key, int[] positions);
        void setNewSearchToDate(int year, int month, int day);
        SearchBotSettingsObject getSearchBotObject();
    }

    /**
     * Receives user events from the screen; each one updates the interactor, the view, or both.
     */
    interface Presenter {
        void onePassengerClick();
        void twoPassengerClick();
        void threePassengerClick();
        void fourPassengerClick();
        void timePriorityViewClick();
        void carTypeViewClick();
        void isLowViewClick();
        void noSideViewClick();
        void oneCoupeViewClick();
        void isLowSwitchStateChanged(boolean isChecked);
        void isNoSideStateChanged(boolean isChecked);
        void isOneCoupeStateChanged(boolean isChecked);
        void pricePriorityViewClick();
        void searchTimeViewClick();
        /**
         * Stores a choice made in a single or multiple choice list; positions are zero-based.
         */
        void setNewData(String key, int position);
        void setNewData(String key, int[] position);
        void setNewSearchToDate(int year, int month, int day);
        void configureSearchBotButtonClick();
    }
}
