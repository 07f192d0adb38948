/*
 * Contract for an asynchronous details load: the caller passes a Callback and later gets either
 * loaded with the parsed response or error with a message.
 */
package com.lorvotix.railway.api.blacar.request;

import com.lorvotix.railway.api.blacar.BlaCarDetailsResponse;

public interface BlaCarDetailsRequest {
    void loadBlaCarDetails(Callback callback);

    interface Callback {
        void loaded(BlaCarDetailsResponse detailsResponse);

        void error(String error);
    }
}
