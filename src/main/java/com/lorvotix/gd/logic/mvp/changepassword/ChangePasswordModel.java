package com.lorvotix.gd.logic.mvp.changepassword;

public class ChangePasswordModel {

    /**
     * The current password, sent as "password"; newPasswordAgain is only used for the match check
     * and is never sent.
     */
    private String generatedPassword;
    private String newPassword;
    private String newPasswordAgain;

    public ChangePasswordModel(String generatedPassword, String newPassword, String newPasswordAgain) {
        this.generatedPassword = generatedPassword;
        this.newPassword = newPassword;
        this.newPasswordAgain = newPasswordAgain;
    }

    public String getGeneratedPassword() {
        return generatedPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNewPasswordAgain() {
        return newPasswordAgain;
    }

}
