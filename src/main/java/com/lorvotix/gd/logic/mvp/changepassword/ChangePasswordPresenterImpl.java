/*
 * Runs the change-password screen. It validates the model first and only on success builds the
 * request parameters and calls the API through the interactor. Validation errors go straight to
 * their own view methods without progress, while the network step shows progress and hides it on
 * every outcome.
 */
package com.lorvotix.gd.logic.mvp.changepassword;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;

import java.util.Map;

public class ChangePasswordPresenterImpl implements ChangePassword.Presenter {

    private ChangePassword.ViewInter changePasswordView;
    private ChangePassword.Interactor changePasswordInteractor;

    public ChangePasswordPresenterImpl(ChangePassword.ViewInter changePasswordView) {
        this.changePasswordView = changePasswordView;
        changePasswordInteractor = new ChangePasswordInteractorImpl();
    }

    @Override
    public void handleChangePassword(final BaseParams baseParams, final String token,
                                     final ChangePasswordModel changePasswordModel) {
        changePasswordInteractor.validatePassword(changePasswordModel, new ChangePassword.OnValidatePasswords() {
            @Override
            public void isValid() {
                // The request starts from baseParams and adds the auth key, the old password as
                // "password" and the new password. The repeated new password is only checked
                // locally and is not sent.
                RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
                requestParams.add("auth_key", token);
                requestParams.add("password", changePasswordModel.getOldPassword());
                requestParams.add("new_password", changePasswordModel.getNewPassword());
                changePassword(requestParams.build());
            }

            @Override
            public void invalidPassword() {
                changePasswordView.setInvalidPassword();
            }

            @Override
            public void passwordsDontMatch() {
                changePasswordView.setPasswordDontMatch();
            }

        });
    }

    /**
     * Progress is shown only here, so the validation-failure paths never need to hide it.
     */
    private void changePassword(Map<String, String> params) {
        changePasswordView.onShowProgress();
        changePasswordInteractor.loadChangePassword(params, new ChangePassword.OnChangePassword() {
            @Override
            public void onSuccess() {
                changePasswordView.onHideProgress();
                changePasswordView.passwordChanged();
            }

            @Override
            public void onFailure(String code, String description) {
                // The server's code is dropped, and only its description reaches the view.
                changePasswordView.onHideProgress();
                changePasswordView.error(description);
            }

            @Override
            public void onError() {
                // Network errors reach the view's error method without any server text, unlike
                // server rejections in onFailure.
                changePasswordView.onHideProgress();
                changePasswordView.error("");
            }

        });
    }

}
