/*
 * Actions the profile screen triggers; each takes the base request parameters, the auth key and
 * values for that action.
 */
package com.lorvotix.gd.logic.mvp.profile;

import com.lorvotix.railway.api.model.BaseParams;

public interface ProfilePresenter {


    void changeProfile(BaseParams baseParams, String name, String phone, String authKey);

    void getUserCards(BaseParams baseParams, String authKey);

    void deactivateCard(BaseParams baseParams, String authKey, String cardId);

}
