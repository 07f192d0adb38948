/*
 * Turns the shared settings object into a start request for the rail API and maps the answer onto
 * an OnSearchBotStart callback. setUserContacts writes email, phone, passenger text and a "1"/"0"
 * booking flag into the settings; activateSearchBot then reads every field back and adds optional
 * parameters only where the settings' availability checks allow. A success goes to onSuccess, the
 * duplicate code to onFailure, and any other answer or transport error to onError.
 */
package com.lorvotix.gd.logic.mvp.searchbot.activate;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Response;

class StartSearchBotInteractorImpl implements StartSearchBot.Interactor {
    /**
     * The only response code routed to onFailure rather than onError; the presenter shows it as a
     * duplicate.
     */
    private static final String DUPLICATE_SEARCH_BOT_EXCEPTION = "01501";

    private BaseParams baseParams;
    /**
     * The same instance the presenter was given; setUserContacts mutates it and activateSearchBot
     * reads it back.
     */
    private SearchBotSettingsObject searchBotSettingsObject;

    StartSearchBotInteractorImpl(BaseParams baseParams, SearchBotSettingsObject searchBotSettingsObject) {
        this.baseParams = baseParams;
        this.searchBotSettingsObject = searchBotSettingsObject;
    }

    @Override
    public void activateSearchBot(final OnSearchBotStart onSearchBotStart) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("from", searchBotSettingsObject.getFromStation().getCode());
        requestParams.add("to", searchBotSettingsObject.getToStation().getCode());
        requestParams.add("date", searchBotSettingsObject.getDate());
        // When book is "1" the free-form passengers string is sent, otherwise the count from the
        // settings map; book is set only by setUserContacts, so that call must come first.
        requestParams.add("passengers", searchBotSettingsObject.getBook().equals("1") ?
                searchBotSettingsObject.getPassengers() :
                searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_PASSENGER_COUNT)
        );
        requestParams.add("phone", searchBotSettingsObject.getPhone());
        requestParams.add("email", searchBotSettingsObject.getEmail());
        requestParams.add("book", searchBotSettingsObject.getBook());
        // Train numbers are sent only when specific trains were chosen; with any train the
        // parameter is left out.
        if(!searchBotSettingsObject.isAnyTrain()) {
            requestParams.add("train_number", searchBotSettingsObject.getTrainsNumbersSeparatedByCommas());
        }
        requestParams.add("car_types", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_CAR_TYPES));
        requestParams.add("search_to", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_SEARCH_TO));
        // Train priority is left out when exactly one train is in the list.
        if (searchBotSettingsObject.isTrainPriorityAvailable()) {
            requestParams.add("train_priority", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_TRAIN_PRIORITY));
        }

        requestParams.add("car_priority", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_CAR_PRIORITY));
        // no_side, one_coupe and low are each sent only when the current car types (and, for
        // one_coupe, a passenger count other than "1") make the option apply, so stored values for
        // options that don't apply never reach the server.
        if (searchBotSettingsObject.isNoSideAvailable()) {
            requestParams.add("no_side", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_NO_SIDE));
        }
        if (searchBotSettingsObject.isOneCoupeAvailable()) {
            requestParams.add("one_coupe", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_ONE_COUPE));
        }
        if(searchBotSettingsObject.isLowAvailable()) {
            requestParams.add("low", searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_LOW_PLACES));
        }

        RestClient.getInstance().getRailApi().startSearchBot(requestParams.build()).enqueue(new CancelableCallback<BasePojo<BaseResponse>>() {
            @Override
            public void onSuccess(Call<BasePojo<BaseResponse>> call, Response<BasePojo<BaseResponse>> response) {
                // isOk is checked first, then the duplicate code; any other code goes to the
                // generic error path, and its description is not passed on.
                BaseResponse baseResponse = response.body().getResponse();

                if (baseResponse.isOk()) {
                    onSearchBotStart.onSuccess();
                } else if(baseResponse.getCode().equals(DUPLICATE_SEARCH_BOT_EXCEPTION)) {
                    onSearchBotStart.onFailure(baseResponse.getCode(), baseResponse.getDescription());
                }  else {
                    onSearchBotStart.onError();
                }
            }

            @Override
            public void onError(Call<BasePojo<BaseResponse>> call, Throwable t) {
                onSearchBotStart.onError();
            }
        });
    }

    @Override
    public boolean isValidEmail(String email) {
        return ValidationUtil.isValidEmail(email);
    }

    @Override
    public boolean isValidPhoneNumber(String number) {
        return ValidationUtil.isValidPhone(number);
    }

    @Override
    public void setUserContacts(boolean isBook, String email, String phone, String passengers) {
        searchBotSettingsObject.setEmail(email);
        searchBotSettingsObject.setPhone(phone);
        searchBotSettingsObject.setPassengers(passengers);
        searchBotSettingsObject.setBook(isBook ? "1" : "0");
    }
}
