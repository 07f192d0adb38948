/*
 * Receives a train's seat classes with a range string, or a failure.
 */
package com.lorvotix.gd.logic.mvp.recommendation;

import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;

public interface OnLoadTrainDetails extends OnFailResult {

    void onSuccess(SeatsClass[] seatsClasses, String range);

}
