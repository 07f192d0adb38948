/*
 * Drives the search-bot settings screen. The constructor wraps the given settings object in an
 * interactor and immediately fills the view with every current value and visibility, so the view
 * must accept calls before construction returns. Afterwards each user event updates the settings
 * through the interactor. Where the shown value changes, the view is refreshed from the stored
 * data rather than from the event's argument. The confirm action passes the same edited settings
 * object on to the activation step.
 */
package com.lorvotix.gd.logic.mvp.searchbot.settings;

import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;

public class SearchBotSettingsPresenterImpl implements SearchBotSettings.Presenter {
    private SearchBotSettings.ViewInter viewInter;
    /**
     * Created here over the caller's settings object, so all edits land in that object.
     */
    private SearchBotSettings.Interactor interactor;

    public SearchBotSettingsPresenterImpl(SearchBotSettings.ViewInter viewInter, SearchBotSettingsObject settingsObject) {
        this.viewInter = viewInter;
        this.interactor = new SearchBotSettingsInteractorImpl(settingsObject);
        setDefaultValuesToView();
    }

    private void setDefaultValuesToView() {
        viewInter.setPassengersCount(interactor.getCurrentPassengersCount());
        viewInter.setTrainPriority(interactor.getCurrentTrainPriority());
        // The interactor picks one of three callbacks depending on how many car types are stored;
        // each forwards to the matching view setter.
        interactor.getCurrentCarTypes(new OnCarTypesStringGenerator() {
            @Override
            public void generateString(int[] carTypesPositions) {
                viewInter.setCarTypes(carTypesPositions);
            }

            @Override
            public void allCarTypes() {
                viewInter.setAllCarTypes();
            }

            @Override
            public void carTypesBigSize(int carTypesCount) {
                viewInter.setCarTypesBigSize(carTypesCount);
            }
        });
        viewInter.setIsLow(interactor.getIsLow());
        viewInter.setNoSide(interactor.getCurrentNoSideState());
        viewInter.setOneCoupe(interactor.getCurrentOneCoupeState());
        viewInter.setCarPriority(interactor.getCurrentCarPriority());
        viewInter.setSearchTo(interactor.getSearchTo());
        viewInter.setTrainPriorityVisibility(interactor.getTrainPriorityVisibility());

        // Visibilities are set after the values, from the settings object's availability checks.
        viewInter.setOneCoupeVisibility(interactor.isOneCoupeAvailable());
        viewInter.setNoSideVisibility(interactor.isNoSideAvailable());
        viewInter.setIsLowVisibility(interactor.isLowAvailable());
    }

    @Override
    public void onePassengerClick() {
        interactor.setDataValue("passengersCount", "1");
        // Reads the count back from storage so the view shows what was actually stored.
        viewInter.setPassengersCount(interactor.getCurrentPassengersCount());
        // One-coupe visibility is recomputed after each passenger count change; the other option
        // visibilities are not.
        viewInter.setOneCoupeVisibility(interactor.isOneCoupeAvailable());
    }

    @Override
    public void twoPassengerClick() {
        interactor.setDataValue("passengersCount", "2");
        viewInter.setPassengersCount(interactor.getCurrentPassengersCount());
        viewInter.setOneCoupeVisibility(interactor.isOneCoupeAvailable());
    }

    @Override
    public void threePassengerClick() {
        interactor.setDataValue("passengersCount", "3");
        viewInter.setPassengersCount(interactor.getCurrentPassengersCount());
        viewInter.setOneCoupeVisibility(interactor.isOneCoupeAvailable());
    }

    @Override
    public void fourPassengerClick() {
        interactor.setDataValue("passengersCount", "4");
        viewInter.setPassengersCount(interactor.getCurrentPassengersCount());
        viewInter.setOneCoupeVisibility(interactor.isOneCoupeAvailable());
    }

    @Override
    public void timePriorityViewClick() {
        // Opens the list at the current zero-based choice, the stored one-based value minus 1.
        viewInter.startSingleChoiceFragment("trainPriority", interactor.getCurrentTimePriorityPosition());
    }

    @Override
    public void carTypeViewClick() {
        viewInter.startMultipleChoiceFragment("carTypes", interactor.getCurrentCarTypePositions());
    }

    @Override
    public void isLowViewClick() {
        // Toggles the stored flag and shows the new state the toggle returns.
        viewInter.setIsLow(interactor.getIsLowChanged());
    }

    @Override
    public void noSideViewClick() {
        viewInter.setNoSide(interactor.getNoSideChanged());
    }

    @Override
    public void oneCoupeViewClick() {
        viewInter.setOneCoupe(interactor.getOneCoupeChanged());
    }

    @Override
    public void isLowSwitchStateChanged(boolean isChecked) {
        // Only stores the value, with no view update; lowPlaces uses "2" for off, unlike noSide
        // and oneCoupe which use "0".
        interactor.setDataValue("lowPlaces", isChecked ? "1" : "2");
    }

    @Override
    public void isNoSideStateChanged(boolean isChecked) {
        interactor.setDataValue("noSide", isChecked ? "1" : "0");
    }

    @Override
    public void isOneCoupeStateChanged(boolean isChecked) {
        interactor.setDataValue("oneCoupe", isChecked ? "1" : "0");
    }

    @Override
    public void pricePriorityViewClick() {
        viewInter.startSingleChoiceFragment("carPriority", interactor.getCurrentCarPriorityPosition());
    }

    @Override
    public void searchTimeViewClick() {
        // The date picker opens with the stored date and the latest allowed time computed by the
        // interactor.
        interactor.getSearchToDate(new OnDateInfo() {
            @Override
            public void setDateInfo(int day, int month, int year, long maxDate) {
                viewInter.showDatePicker(day, month, year, maxDate);
            }
        });
    }

    @Override
    public void setNewData(String key, int position) {
        // Only stores the choice; the view is not refreshed here, unlike in setNewSearchToDate.
        interactor.setDataPosition(key, position);
    }

    @Override
    public void setNewData(String key, int[] position) {
        interactor.setDataPosition(key, position);
    }

    @Override
    public void setNewSearchToDate(int year, int month, int day) {
        interactor.setNewSearchToDate(year, month, day);
        // Shows the stored, formatted string, e.g. day 5 and month 3 appear as "05-03-" followed
        // by the year.
        viewInter.setSearchTo(interactor.getSearchTo());
    }

    @Override
    public void configureSearchBotButtonClick() {
        // Hands over the same object the interactor edited, with every change made on this screen.
        viewInter.goToSearchBotActivate(interactor.getSearchBotObject());
    }
}
