/*
 * View callbacks for the version check: an update prompt or an error message.
 */
package com.lorvotix.gd.logic.mvp.main;

public interface BaseView {

    void showDialogToUpdate();

    void setVersionError(String description);

}
