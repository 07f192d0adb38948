/*
 * Contract for train details: the presenter takes a train number, and the view gets seat classes
 * with a car schema URL.
 */
package com.lorvotix.gd.logic.mvp.traindetails;

import com.lorvotix.railway.api.model.rail.train.SeatsClass;

public interface TrainDetails {

    interface View {

        void loadedDetails(SeatsClass[] seatClasses, String carSchemaUrl);
    }

    interface Presenter {

        void loadDetails(String trainNumber);
    }
}
