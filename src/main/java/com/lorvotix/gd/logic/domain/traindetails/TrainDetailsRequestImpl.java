/*
 * Loads the seat classes of one train. It adds the train number and the session given at
 * construction to the shared base parameters, queues the call on the rail API, and maps the reply
 * to loadedDetails or to error on the callback.
 */
package com.lorvotix.gd.logic.domain.traindetails;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.SearchPojo;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;

import retrofit2.Call;
import retrofit2.Response;

public class TrainDetailsRequestImpl implements TrainDetailsRequest {
  private BaseParams baseParams;
  /**
   * Session id sent as session_id with every details request made by this object.
   */
  private String searchSession;

  public TrainDetailsRequestImpl(BaseParams baseParams, String searchSession) {
    this.baseParams = baseParams;
    this.searchSession = searchSession;
  }

  @Override
  public void loadDetails(String trainNumber, final Callback callback) {
    RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
    requestParams.add("train_number", trainNumber);
    requestParams.add("session_id", searchSession);
    RailApi railApi = RestClient.getInstance().getRailApi();
    final Call<SearchPojo> call = railApi.searchTrainDetails(requestParams.build());

    call.enqueue(new CancelableCallback<SearchPojo>() {
      @Override
      public void onSuccess(Call<SearchPojo> call, Response<SearchPojo> response) {
        SearchPojo.SearchResponse searchResponse = response.body().getResponse();
        // A reply whose isOk is false still arrives through onSuccess; its description is then
        // passed to error.
        if (searchResponse.isOk()) {
          SeatsClass[] seatsClasses = searchResponse.getTrain().getClasses();
          // The session id handed on is the one from this reply, not the one that was sent.
          String sessionId = searchResponse.getSession().getId();
          callback.loadedDetails(seatsClasses, sessionId);
        } else {
          callback.error(searchResponse.getDescription());
        }
      }


      @Override
      public void onError(Call<SearchPojo> call, Throwable t) {
        // Transport failures report only the localized message of the throwable.
        callback.error(t.getLocalizedMessage());
      }
    });
  }
}
