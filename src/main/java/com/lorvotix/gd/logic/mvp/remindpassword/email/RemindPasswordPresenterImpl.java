/*
 * Drives the password-reminder screen. It validates the email first, and only on success shows the
 * loader, builds request parameters from the base params plus the email, and sends the request.
 * All three request outcomes hide the loader before reporting, so it never stays visible after a
 * reply.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;

public class RemindPasswordPresenterImpl implements RemindPasswordPresenter {

    private RemindPasswordView remindPasswordView;
    private RemindPasswordInteractor remindPasswordInteractor;

    public RemindPasswordPresenterImpl(RemindPasswordView remindPasswordView) {
        this.remindPasswordView = remindPasswordView;
        // The interactor is created here, not injected, so the presenter always uses the
        // network-backed implementation.
        remindPasswordInteractor = new RemindPasswordInteractorImpl();
    }

    @Override
    public void remindPassword(final BaseParams baseParams, final String email) {
        remindPasswordInteractor.validate(email, new OnEmailValidation() {
            @Override
            public void validationError() {
                // No loader has been shown on this path, so none needs hiding.
                remindPasswordView.validationError();
            }

            @Override
            public void validationSuccess() {
                remindPasswordView.showLoader();

                RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
                // The email travels under the key "email", added on top of the base parameters.
                requestParams.add("email", email);

                remindPasswordInteractor.remindPassword(requestParams.build(), new OnRemindPassword() {
                    @Override
                    public void onSuccess() {
                        remindPasswordView.hideLoader();
                        remindPasswordView.onRemindedPassword();
                    }

                    @Override
                    public void onFailure(String description) {
                        remindPasswordView.hideLoader();
                        remindPasswordView.onRemindPasswordError(description);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        remindPasswordView.hideLoader();
                        // Only the exception message reaches the view, and Throwable.getMessage
                        // can be null for exceptions that carry no message.
                        remindPasswordView.onRemindPasswordError(throwable.getMessage());
                    }
                });
            }
        });
    }
}
