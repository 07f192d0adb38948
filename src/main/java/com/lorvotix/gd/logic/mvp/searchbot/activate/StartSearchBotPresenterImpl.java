/*
 * Handles the activate button: it validates the email, then the phone, stores the contacts, checks
 * connectivity and starts the request, turning its three outcomes into view calls. Only the first
 * invalid field is reported. Progress is shown before the request and hidden in each callback
 * before the result.
 */
package com.lorvotix.gd.logic.mvp.searchbot.activate;

import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.railway.api.model.BaseParams;

public class StartSearchBotPresenterImpl implements StartSearchBot.Presenter {
    private StartSearchBot.ViewInter startSearchBotView;
    private StartSearchBot.Interactor startSearchBotInteractor;
    private ConnectionObserver connectionObserver;

    public StartSearchBotPresenterImpl(StartSearchBot.ViewInter startSearchBotView, SearchBotSettingsObject searchBotSettingsObject, ConnectionObserver connectionObserver, BaseParams baseParams) {
        this.startSearchBotView = startSearchBotView;
        // The interactor is built here over the given settings object, so both share that
        // instance.
        this.startSearchBotInteractor = new StartSearchBotInteractorImpl(baseParams, searchBotSettingsObject);
        this.connectionObserver = connectionObserver;
    }

    @Override
    public void activateSearchBotButtonClick(boolean isBook, String email, String phone, String passengers) {
        if (!startSearchBotInteractor.isValidEmail(email)) {
            startSearchBotView.setEmailValidationError();
        } else if (!startSearchBotInteractor.isValidPhoneNumber(phone)) {
            startSearchBotView.setPhoneNumberValidationError();
        } else {
            // Contacts are stored before the connectivity check, so they stay in the settings even
            // when no request is sent.
            startSearchBotInteractor.setUserContacts(isBook, email, phone, passengers);
            if (connectionObserver.isConnected()) {
                startSearchBotView.onShowProgress();
                startSearchBotInteractor.activateSearchBot(new OnSearchBotStart() {

                    @Override
                    public void onSuccess() {
                        startSearchBotView.onHideProgress();
                        startSearchBotView.searchBotActivated();
                    }

                    @Override
                    public void onFailure(String code, String description) {
                        startSearchBotView.onHideProgress();
                        // Any onFailure is shown as a duplicate, since the interactor calls
                        // onFailure only for the duplicate code.
                        startSearchBotView.setSearchBotDuplicated();
                    }

                    @Override
                    public void onError() {
                        startSearchBotView.onHideProgress();
                        startSearchBotView.setSearchBotActivateError();
                    }
                });
            } else {
                // Offline, no progress is shown and nothing is sent.
                startSearchBotView.showConnectionError();
            }

        }
    }
}
