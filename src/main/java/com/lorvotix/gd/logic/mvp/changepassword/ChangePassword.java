/*
 * Contracts for the change-password flow. The presenter validates the three entered passwords
 * through the interactor and then sends the request, routing validation problems, server
 * rejections and network errors to the view.
 */
package com.lorvotix.gd.logic.mvp.changepassword;

import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.BaseParams;

import java.util.Map;

public interface ChangePassword {

    interface ViewInter extends OnProgress, OnError {

        void setInvalidPassword();

        void setPasswordDontMatch();

        void passwordChanged();

    }

    interface OnChangePassword extends OnFailResult {

        void onSuccess();

    }

    /**
     * Each validation call reports exactly one of these: invalidPassword, passwordsDontMatch or
     * isValid.
     */
    interface OnValidatePasswords {

        void passwordsDontMatch();

        void invalidPassword();

        void isValid();

    }

    interface Interactor {

        void validatePassword(ChangePasswordModel changePasswordModel, OnValidatePasswords listener);

        void loadChangePassword(Map<String, String> params, OnChangePassword listener);

    }

    interface Presenter {

        void handleChangePassword(BaseParams baseParams, String token,
                                  ChangePasswordModel changePasswordModel);

    }

}
