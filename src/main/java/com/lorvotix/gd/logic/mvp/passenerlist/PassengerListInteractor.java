/*
 * Contract for loading a user's passenger list asynchronously with the given request parameters.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import java.util.Map;

public interface PassengerListInteractor {

    void loadPassengerList(Map<String, String> params, OnLoadPassengerList listener);

}
