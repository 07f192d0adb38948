/*
 * Searches for trains between two stations on one date. The stations and the date fixed at
 * construction are added to the base parameters, the call is queued on the rail API, and the reply
 * is mapped to trainsLoaded with a session id or to error with a code and a description.
 */
package com.lorvotix.gd.logic.domain.trains;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.SearchPojo;

import retrofit2.Call;
import retrofit2.Response;

public class TrainRequestImpl implements TrainsRequest {
  private BaseParams baseParams;
  private String fromStation;
  private String toStation;
  private String ticketDate;

  public TrainRequestImpl(BaseParams baseParams, String fromStation, String toStation, String ticketDate) {
    this.baseParams = baseParams;
    this.fromStation = fromStation;
    this.toStation = toStation;
    this.ticketDate = ticketDate;
  }

  @Override
  public void loadTrains(final Callback callback) {
    RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
    requestParams.add("from", fromStation);
    requestParams.add("to", toStation);
    requestParams.add("date", ticketDate);
    RailApi railApi = RestClient.getInstance().getRailApi();
    final Call<SearchPojo> call = railApi.searchTrains(requestParams.build());

    call.enqueue(new CancelableCallback<SearchPojo>() {
      @Override
      public void onSuccess(Call<SearchPojo> call, Response<SearchPojo> response) {
        SearchPojo.SearchResponse searchResponse = response.body().getResponse();
        // Only an ok reply yields trains; otherwise the server's own code and description go to
        // error.
        if (searchResponse.isOk()) {
          callback.trainsLoaded(searchResponse.getTrains(), searchResponse.getSession().getId());
        } else {
          callback.error(searchResponse.getCode(), searchResponse.getDescription());
        }
      }

      @Override
      public void onError(Call<SearchPojo> call, Throwable t) {
        // A network failure has no server code, so an empty code is passed together with the
        // localized message.
        callback.error("",t.getLocalizedMessage());
      }
    });
  }
}
