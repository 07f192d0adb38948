/*
 * Groups the contract of the search bot start screen: the view shows validation, progress,
 * connection and result states, the presenter takes the activate button click, and the interactor
 * validates contacts, stores them in the settings and sends the request. setUserContacts has to
 * run before activateSearchBot, because the request reads the stored booking flag. OnLoadRoute is
 * a separate callback carrying train propositions.
 */
package com.lorvotix.gd.logic.mvp.searchbot.activate;

import com.lorvotix.gd.logic.mvp.OnConnectionError;
import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositions;

public interface StartSearchBot {
    interface ViewInter extends OnProgress, OnConnectionError {
        void setEmailValidationError();
        void setPhoneNumberValidationError();

        void searchBotActivated();
        void setSearchBotActivateError();
        void setSearchBotDuplicated();
    }

    interface Presenter {
        void activateSearchBotButtonClick(boolean isBook, String email, String phone, String passengers);
    }

    interface Interactor {
        boolean isValidEmail(String mail);
        boolean isValidPhoneNumber(String number);
        void setUserContacts(boolean isBook, String email, String phone, String passengers);
        void activateSearchBot(OnSearchBotStart onSearchBotStart);
    }

    interface OnLoadRoute extends OnFailResult {
        void onSuccess(TrainsPropositions routeTrains);
    }
}
