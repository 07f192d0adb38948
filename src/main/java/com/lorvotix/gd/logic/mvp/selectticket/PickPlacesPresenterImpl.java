/*
 * Connects a car-loading view to a PickPlacesInteractorImpl created here. It shows progress,
 * starts the load with the given parameters, and in each of the three outcomes hides progress
 * before passing the car, the failure details or the error to the view.
 */
package com.lorvotix.gd.logic.mvp.selectticket;

import com.lorvotix.railway.api.model.rail.train.CarDetails;

import java.util.Map;

public class PickPlacesPresenterImpl implements PickPlaces.Presenter {

    private PickPlaces.ViewInter pickPlacesView;
    private PickPlaces.Interactor pickPlacesInteractor;

    public PickPlacesPresenterImpl(PickPlaces.ViewInter pickPlacesView) {
        this.pickPlacesView = pickPlacesView;
        pickPlacesInteractor = new PickPlacesInteractorImpl();
    }

    @Override
    public void handleLoadingCar(Map<String, String> params) {
        // Progress is shown before the asynchronous request, and each callback below hides it
        // first; a new outcome callback must do the same to keep the indicator balanced.
        pickPlacesView.onShowProgress();
        pickPlacesInteractor.loadCar(params, new PickPlaces.OnLoadCar() {
            @Override
            public void onSuccess(CarDetails carDetails) {
                pickPlacesView.onHideProgress();
                pickPlacesView.carLoaded(carDetails);
            }

            @Override
            public void onFailure(String code, String description) {
                pickPlacesView.onHideProgress();
                pickPlacesView.setCarLoadedFailure(code, description);
            }

            @Override
            public void onError() {
                pickPlacesView.onHideProgress();
                pickPlacesView.setCarLoadedError();
            }
        });
    }
}
