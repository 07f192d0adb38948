/*
 * Holds the old password, new password and repeated new password entered on the form. They are
 * fixed at construction, have no setters, and are read by validation and when the request is
 * built.
 */
package com.lorvotix.gd.logic.mvp.changepassword;

public class ChangePasswordModel {

    private String oldPassword;
    private String newPassword;
    private String newPasswordAgain;

    public ChangePasswordModel(String oldPassword, String newPassword, String newPasswordAgain) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.newPasswordAgain = newPasswordAgain;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNewPasswordAgain() {
        return newPasswordAgain;
    }

}
