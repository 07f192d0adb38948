/*
 * Contract for an asynchronous train search whose callback receives either the trains with a
 * session id or an error code with a description.
 */
package com.lorvotix.gd.logic.domain.trains;

import com.lorvotix.railway.api.model.rail.train.Train;

public interface TrainsRequest {

  void loadTrains(Callback trainsRequestCallback);

  interface Callback {
    void error(String code, String description);

    void trainsLoaded(Train[] trains, String sessionId);
  }
}
