/*
 * Defines the contracts for loading one railway car's details. The presenter takes the request
 * parameters and the interactor reports through OnLoadCar. The view gets progress calls plus the
 * loaded car, a server failure code and description, or an error.
 */
package com.lorvotix.gd.logic.mvp.selectticket;

import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.rail.train.CarDetails;

import java.util.Map;

public interface PickPlaces {

    interface ViewInter extends OnProgress {
        void setCarViewError();

        void setCarLoadedFailure(String code, String description);

        void setCarLoadedError();

        void carLoaded(CarDetails carDetails);
    }

    interface OnLoadCar extends OnFailResult {
        void onSuccess(CarDetails carDetails);
    }

    interface Interactor {
        void loadCar(Map<String, String> params, OnLoadCar onLoadCar);
    }

    interface Presenter {
        void handleLoadingCar(Map<String, String> params);
    }
}
