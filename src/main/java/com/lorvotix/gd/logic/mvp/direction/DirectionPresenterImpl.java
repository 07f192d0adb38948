/*
 * Drives a station lookup for the direction screen. It shows the loader and hides the clear
 * button, then asks the interactor for stations. In all three outcomes it hides the loader,
 * restores the clear button, and passes either the stations or an error text to the view.
 */
package com.lorvotix.gd.logic.mvp.direction;

import com.lorvotix.railway.api.model.rail.station.Station;

import java.util.Map;

public class DirectionPresenterImpl implements DirectionPresenter {
    private DirectionView directionView;
    private DirectionInteractor directionInteractor;

    public DirectionPresenterImpl(DirectionView directionView) {
        this.directionView = directionView;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // instance.
        directionInteractor = new DirectionInteractorImpl();
    }

    @Override
    public void handleLoadingStations(Map<String, String> params, final int lettersCount) {
        directionView.showLoader();
        directionView.hideClearButton();
        directionInteractor.loadStations(params, new OnLoadStation() {
            @Override
            public void onSuccess(Station[] stations) {
                directionView.hideLoader();
                directionView.showClearButton();
                // lettersCount is captured when the lookup starts and handed back unchanged with
                // the result.
                directionView.stationLoaded(stations, lettersCount);
            }

            @Override
            public void onFailure(String description) {
                directionView.hideLoader();
                directionView.showClearButton();
                directionView.setStationError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                directionView.hideLoader();
                directionView.showClearButton();
                directionView.setStationError(throwable.getLocalizedMessage());
            }
        });
    }
}
