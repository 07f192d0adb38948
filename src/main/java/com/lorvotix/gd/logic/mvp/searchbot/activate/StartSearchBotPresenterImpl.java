package com.lorvotix.gd.logic.mvp.searchbot.activate;

import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.railway.api.model.BaseParams;

/**
 * Validates the contacts, stores them, then starts the search bot if the device is online.
 */
public class StartSearchBotPresenterImpl implements StartSearchBot.Presenter {
    private StartSearchBot.ViewInter pickTrainView;
    private StartSearchBot.Interactor pickTrainInteractor;
    private ConnectionObserver connectionObserver;

    public StartSearchBotPresenterImpl(StartSearchBot.ViewInter pickTrainView, SearchBotSettingsObject searchBotSettingsObject, ConnectionObserver connectionObserver, BaseParams baseParams) {
        this.pickTrainView = pickTrainView;
        this.pickTrainInteractor = new StartSearchBotInteractorImpl(baseParams, searchBotSettingsObject);
        this.connectionObserver = connectionObserver;
    }

    @Override
    public void activateSearchBotButtonClick(boolean isBook, String email, String phone, String passengers) {
        // Checks stop at the first invalid field, so a bad email hides any phone error.
        if (!pickTrainInteractor.isValidEmail(email)) {
            pickTrainView.setEmailValidationError();
        } else if (!pickTrainInteractor.isValidPhoneNumber(phone)) {
            pickTrainView.setPhoneNumberValidationError();
        } else {
            // Contacts are stored before the connection check, so they remain in the settings
            // object even when offline.
            pickTrainInteractor.setUserContacts(isBook, email, phone, passengers);
            if (connectionObserver.isConnected()) {
                // Every callback path hides this progress before showing its result.
                pickTrainView.onShowProgress();
                pickTrainInteractor.activateSearchBot(new OnSearchBotStart() {

                    @Override
                    public void onSuccess() {
                        pickTrainView.onHideProgress();
                        pickTrainView.searchBotActivated();
                    }

                    @Override
                    public void onFailure(String code, String description) {
                        pickTrainView.onHideProgress();
                        // The interactor sends onFailure only for its duplicate code, so this is
                        // shown as a duplicate.
                        pickTrainView.setSearchBotDuplicated();
                    }

                    @Override
                    public void onError() {
                        pickTrainView.onHideProgress();
                        pickTrainView.setSearchBotActivateError();
                    }
                });
            } else {
                pickTrainView.showConnectionError();
            }

        }
    }
}
