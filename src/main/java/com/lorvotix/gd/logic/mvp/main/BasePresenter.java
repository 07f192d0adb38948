/*
 * Presenter contract that checks the installed version against the server's minimum.
 */
package com.lorvotix.gd.logic.mvp.main;

import java.util.Map;

public interface BasePresenter {
    void handleLoadingVersion(Map<String, String> params, int actualVersion);
}
