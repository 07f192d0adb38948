/*
 * Profile operations: three asynchronous server calls that take request parameter maps, each
 * reporting to its own callback, plus a synchronous local check of name and phone.
 */
package com.lorvotix.gd.logic.mvp.profile;

import java.util.Map;

public interface ProfileInteractor {

    void changeUserData(Map<String, String> params, OnProfileChange onProfileChange);

    void getUserCards(Map<String, String> params, OnCardsLoaded onCardsLoaded);

    void deactivateCard(Map<String, String> params, OnCardDeactivate onCardDeactivate);

    void validateUserData(String name, String phone, OnUserDataValidation onUserDataValidation);

}
