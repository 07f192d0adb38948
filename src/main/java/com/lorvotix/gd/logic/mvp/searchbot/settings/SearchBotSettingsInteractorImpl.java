/*
 * Keeps the search-bot settings as strings in the key-value data of a single
 * SearchBotSettingsObject and converts them for the presenter. Positions arrive zero-based and are
 * stored one-based, comma-joined for multiple choices; the readers subtract one again. Flag
 * toggles write the new value back before returning it. Because every method works on that one
 * instance, the object returned by getSearchBotObject carries every edit made here.
 */
package com.lorvotix.gd.logic.mvp.searchbot.settings;

import static android.text.format.DateUtils.DAY_IN_MILLIS;
import static android.text.format.DateUtils.SECOND_IN_MILLIS;

import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;

public class SearchBotSettingsInteractorImpl implements SearchBotSettings.Interactor {
    /**
     * The only state; every method reads or writes its data, so changes are visible to anyone else
     * holding the same object.
     */
    private SearchBotSettingsObject settingsObject;

    public SearchBotSettingsInteractorImpl(SearchBotSettingsObject searchBotSettingsObject) {
        settingsObject = searchBotSettingsObject;
    }

    @Override
    public boolean isOneCoupeAvailable() {
        return settingsObject.isOneCoupeAvailable();
    }

    @Override
    public boolean isNoSideAvailable() {
        return settingsObject.isNoSideAvailable();
    }

    @Override
    public boolean isLowAvailable() {
        return settingsObject.isLowAvailable();
    }

    @Override
    public void setDataValue(String key, String value) {
        settingsObject.getData().put(key, value);
    }

    @Override
    public void setDataPosition(String key, int position) {
        // Stores one-based: position 0 becomes "1"; the getters subtract 1 to undo this.
        settingsObject.getData().put(key, String.valueOf(position + 1));
    }

    @Override
    public void setDataPosition(String key, int[] positions) {
        StringBuilder outputString = new StringBuilder();
        for (int position : positions) {
            outputString.append(String.valueOf(position + 1));
            outputString.append(",");
        }
        // Drops the trailing comma, e.g. {0, 2} gives "1,3"; an empty array stores an empty
        // string.
        settingsObject.getData().put(key, outputString.length() > 0 ? outputString.substring(0, outputString.length() - 1) : "");
    }

    @Override
    public void setNewSearchToDate(int year, int month, int day) {
        // Day and month are padded to two digits but the year is not, e.g. day 5 and month 3 give
        // "05-03-" followed by the year; getSearchToDate relies on this layout.
        settingsObject.getData().put("searchTo", String.format("%s-%s-%s", String.format("%02d", day), String.format("%02d", month), year));
    }

    @Override
    public int getCurrentTimePriorityPosition() {
        // Same value as getCurrentTrainPriority: the stored one-based choice minus 1.
        return Integer.valueOf(settingsObject.getData().get("trainPriority")) - 1;
    }

    @Override
    public int[] getCurrentCarTypePositions() {
        // Splits the comma-joined value written by setDataPosition and shifts each entry back to
        // zero-based, e.g. "1,3" gives {0, 2}.
        String[] carTypesString = settingsObject.getData().get("carTypes").split(",");
        int[] carTypesInt = new int[carTypesString.length];
        for (int i = 0; i < carTypesString.length; i++) {
            carTypesInt[i] = Integer.parseInt(carTypesString[i]) - 1;
        }
        return carTypesInt;
    }

    @Override
    public int getCurrentCarPriorityPosition() {
        return Integer.valueOf(settingsObject.getData().get("carPriority")) - 1;
    }

    @Override
    public String getCurrentPassengersCount() {
        return settingsObject.getData().get("passengersCount");
    }

    @Override
    public int getCurrentTrainPriority() {
        return Integer.valueOf(settingsObject.getData().get("trainPriority")) - 1;
    }

    @Override
    public void getCurrentCarTypes(OnCarTypesStringGenerator onCarTypesStringGenerator) {
        String[] valuesArray = settingsObject.getData().get("carTypes").split(",");
        // One to three values are passed on as stored, still one-based, unlike the shifted result
        // of getCurrentCarTypePositions.
        if (valuesArray.length > 0 && valuesArray.length < 4) {
            int[] carTypesPosition = new int[valuesArray.length];
            for (int i = 0; i < valuesArray.length; i++) {
                carTypesPosition[i] = Integer.valueOf(valuesArray[i]);
            }
            onCarTypesStringGenerator.generateString(carTypesPosition);
        } else if (valuesArray.length > 3 && valuesArray.length < 6) {
            onCarTypesStringGenerator.carTypesBigSize(valuesArray.length);
        } else {
            onCarTypesStringGenerator.allCarTypes();
        }
    }

    @Override
    public boolean getIsLowChanged() {
        String isLow = settingsObject.getData().get("lowPlaces");
        // lowPlaces uses "1" and "2", unlike the "1"/"0" of noSide and oneCoupe; any stored value
        // other than "1" or "2" becomes "1".
        String newIsLow = "1";
        switch (isLow) {
            case "1":
                newIsLow = "2";
                break;
            case "2":
                newIsLow = "1";
                break;
        }
        settingsObject.getData().put("lowPlaces", newIsLow);
        return newIsLow.equals("1");
    }

    @Override
    public boolean getNoSideChanged() {
        String noSide = settingsObject.getData().get("noSide");
        // Toggles between "0" and "1"; any other stored value becomes "0", so the method then
        // returns false.
        String newNoSide = "0";
        switch (noSide) {
            case "1":
                newNoSide = "0";
                break;
            case "0":
                newNoSide = "1";
                break;
        }
        settingsObject.getData().put("noSide", newNoSide);
        return newNoSide.equals("1");
    }

    @Override
    public boolean getOneCoupeChanged() {
        String oneCoupe = settingsObject.getData().get("oneCoupe");
        // Same toggle as getNoSideChanged, on the oneCoupe key.
        String newOneCoupe = "0";
        switch (oneCoupe) {
            case "1":
                newOneCoupe = "0";
                break;
            case "0":
                newOneCoupe = "1";
                break;
        }
        settingsObject.getData().put("oneCoupe", newOneCoupe);
        return newOneCoupe.equals("1");
    }

    @Override
    public boolean getIsLow() {
        return settingsObject.getData().get("lowPlaces").equals("1");
    }

    @Override
    public int getCurrentCarPriority() {
        return Integer.valueOf(settingsObject.getData().get("carPriority")) - 1;
    }

    @Override
    public boolean getCurrentNoSideState() {
        return settingsObject.getData().get("noSide").equals("1");
    }

    @Override
    public boolean getCurrentOneCoupeState() {
        return settingsObject.getData().get("oneCoupe").equals("1");
    }

    @Override
    public String getSearchTo() {
        return settingsObject.getData().get("searchTo");
    }

    @Override
    public void getSearchToDate(OnDateInfo onDateInfo) {
        String searchToString = settingsObject.getData().get("searchTo");
        // Reads fixed character ranges, so the stored value must be a two-digit day, a two-digit
        // month and a four-digit year with one separator between each, as setNewSearchToDate
        // writes. The latest allowed time is the departure calendar's time plus one day minus one
        // second.
        onDateInfo.setDateInfo(Integer.valueOf(searchToString.substring(0, 2)),
                Integer.valueOf(searchToString.substring(3, 5)),
                Integer.valueOf(searchToString.substring(6, 10)),
                settingsObject.getDepartureDateCalendar().getTimeInMillis() + DAY_IN_MILLIS - SECOND_IN_MILLIS);
    }

    @Override
    public SearchBotSettingsObject getSearchBotObject() {
        return settingsObject;
    }

    @Override
    public boolean getTrainPriorityVisibility() {
        return settingsObject.isTrainPriorityAvailable();
    }
}
