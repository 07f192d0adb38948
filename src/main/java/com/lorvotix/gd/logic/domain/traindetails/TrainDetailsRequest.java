/*
 * Contract for loading a train's seat classes by train number, which delivers them with a session
 * id or reports an error.
 */
package com.lorvotix.gd.logic.domain.traindetails;

import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;

public interface TrainDetailsRequest {
  void loadDetails(String trainNumber, Callback callback);

  public interface Callback extends OnError {
    void loadedDetails(SeatsClass[] seatsClasses, String sessionId);
  }
}
