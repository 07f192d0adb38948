/*
 * Confirms a password reset: the interactor checks the code and password first, and only then is
 * the loader shown and the restore request sent. Every request outcome hides the loader before
 * reporting to the view.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;

public class RemindPasswordCodePresenterImpl implements RemindPasswordCodePresenter {

    private RemindPasswordCodeView remindPasswordCodeView;
    private RemindPasswordCodeInteractor remindPasswordCodeInteractor;

    public RemindPasswordCodePresenterImpl(RemindPasswordCodeView remindPasswordCodeView) {
        this.remindPasswordCodeView = remindPasswordCodeView;
        this.remindPasswordCodeInteractor = new RemindPasswordCodeInteractorImpl();
    }

    @Override
    public void remindConfirm(final BaseParams baseParams, final String password, final String code) {
        remindPasswordCodeInteractor.validateCodeAndPassword(code, password, new OnRemindPasswordCodeValidation() {
            @Override
            public void onSuccess() {
                remindPasswordCodeView.showLoader();
                restorePassword(baseParams, code, password);
            }

            @Override
            public void onCodeError() {
                remindPasswordCodeView.validationCodeError();
            }

            @Override
            public void onPasswordError() {
                remindPasswordCodeView.validationPasswordError();
            }
        });
    }

    /**
     * Takes code before password, the reverse of remindConfirm; the request sends them under the
     * restoration_key and password keys on top of the base parameters.
     */
    private void restorePassword(BaseParams baseParams, String code, String password) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("restoration_key", code);
        requestParams.add("password", password);

        remindPasswordCodeInteractor.restorePassword(requestParams.build(), new OnRestorePassword() {
            @Override
            public void onSuccess() {
                remindPasswordCodeView.hideLoader();
                remindPasswordCodeView.onRestoredPassword();
            }

            @Override
            public void onFailure(String description) {
                remindPasswordCodeView.hideLoader();
                remindPasswordCodeView.onRestorePasswordError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error has no server description, so the throwable's message goes to the
                // same error method as a server failure.
                remindPasswordCodeView.hideLoader();
                remindPasswordCodeView.onRestorePasswordError(throwable.getMessage());
            }
        });
    }
}
