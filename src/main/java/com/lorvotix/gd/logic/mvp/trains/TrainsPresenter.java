/*
 * Loads trains through the injected request, shows progress while it runs, and turns each outcome
 * into exactly one of three view calls. Both callback paths hide progress before anything else.
 */
package com.lorvotix.gd.logic.mvp.trains;

import com.lorvotix.gd.logic.domain.trains.TrainsRequest;
import com.lorvotix.railway.api.Codes;
import com.lorvotix.railway.api.model.rail.train.Train;

public class TrainsPresenter implements TrainLoader.Presenter {

    private TrainLoader.View view;
    private TrainsRequest trainsRequest;

    public TrainsPresenter(TrainLoader.View view, TrainsRequest trainsRequest) {
        this.view = view;
        this.trainsRequest = trainsRequest;
    }

    @Override
    public void loadTrains() {
        // Shown before the request starts; both callback methods hide it first, so success and
        // error both end with progress hidden.
        view.onShowProgress();

        trainsRequest.loadTrains(new TrainsRequest.Callback() {
            @Override
            public void trainsLoaded(Train[] trains, String sessionId) {

                view.onHideProgress();

                // An empty array is reported as no results instead of being passed on; a null
                // array would throw here.
                if (trains.length > 0) {
                    view.trainsLoaded(trains, sessionId);
                } else {
                    view.noTrainResults();
                }
            }

            @Override
            public void error(String code, String errorMessage) {

                view.onHideProgress();

                // session parameters error
                if (code.equals(Codes.SESSION_ERROR)) {
                    view.sessionError(errorMessage);
                } else {
                    view.noTrainResults();
                }
            }
        });
    }
}
