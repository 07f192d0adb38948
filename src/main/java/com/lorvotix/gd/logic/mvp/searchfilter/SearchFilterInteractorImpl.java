package com.lorvotix.gd.logic.mvp.searchfilter;

public class SearchFilterInteractorImpl implements SearchFilter.Interactor{

    public SearchFilterInteractorImpl() {

    }

    // Converts a "HH:mm" time into minutes since midnight.
    @Override
    public int getMinutes(String time) {
        int hours = Integer.valueOf(time.substring(0, time.length() - 3));
        int minutes = Integer.valueOf(time.substring(3, time.length()));
        // For example "14:05" gives 14 * 60 + 5 = 845.
        return hours * 60 + minutes;
    }

    // Falls back to the first position when the value is not found.
    @Override
    public int findPosition(String [] timeStamp, String time) {
        for(int i = 0; i < timeStamp.length; i++){
            if(timeStamp[i].equals(time)){
                return i;
            }
        }
        // An empty array also returns 0, so a miss and a match at index 0 look the same. With
        // duplicates, the first match wins.
        return 0;
    }
}
