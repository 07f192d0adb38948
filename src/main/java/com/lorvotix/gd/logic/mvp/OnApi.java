package com.lorvotix.gd.logic.mvp;

/**
 * A view that calls the API: shows progress and the error text the server sends.
 */
public interface OnApi extends OnProgress {

    void setApiError(String description);
}
