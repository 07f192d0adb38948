/*
 * Receives loaded trains with a range string, or a failure via inherited methods.
 */
package com.lorvotix.gd.logic.mvp.recommendation;

import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.railway.api.model.rail.train.Train;

public interface OnLoadTrain extends OnFailResult {

    void onSuccess(Train[] trains, String range);

}
