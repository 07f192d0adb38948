/*
 * Passes both time operations unchanged to a SearchFilterInteractorImpl created in the
 * constructor. Results come straight from the interactor, including position 0 when the time is
 * not in the array.
 */
package com.lorvotix.gd.logic.mvp.searchfilter;

public class SearchFilterPresenterImpl implements SearchFilter.Presenter {

    private SearchFilter.Interactor interactor;

    public SearchFilterPresenterImpl() {
        interactor = new SearchFilterInteractorImpl();
    }

    @Override
    public int getMinutes(String time) {
        return interactor.getMinutes(time);
    }

    @Override
    public int findPosition(String[] timeStamp, String time) {
        return interactor.findPosition(timeStamp, time);
    }
}
