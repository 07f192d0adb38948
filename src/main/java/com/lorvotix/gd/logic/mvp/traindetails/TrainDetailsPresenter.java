/*
 * Passes a train number to the injected request and hands a successful result to the view. The
 * view and request are given once in the constructor and used on every call.
 */
package com.lorvotix.gd.logic.mvp.traindetails;

import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequest;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;

public class TrainDetailsPresenter implements TrainDetails.Presenter {

    private TrainDetails.View view;
    private TrainDetailsRequest trainDetailsRequest;

    public TrainDetailsPresenter(TrainDetails.View view, TrainDetailsRequest trainDetailsRequest) {
        this.view = view;
        this.trainDetailsRequest = trainDetailsRequest;
    }

    @Override
    public void loadDetails(String trainNumber) {
        // Each call registers a new anonymous callback, so the view is updated whenever the
        // request invokes it, possibly after this method returns.
        trainDetailsRequest.loadDetails(trainNumber, new TrainDetailsRequest.Callback() {
            @Override
            public void loadedDetails(SeatsClass[] seatClasses, String carSchemaUrl) {
                // Seat classes and schema URL reach the view exactly as the request supplied them.
                view.loadedDetails(seatClasses, carSchemaUrl);
            }

            @Override
            public void error(String text) {

            }
        });
    }
}
