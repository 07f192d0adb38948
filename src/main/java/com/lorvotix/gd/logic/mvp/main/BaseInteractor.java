/*
 * Contract for fetching the server's minimum app version and comparing it with the installed one.
 */
package com.lorvotix.gd.logic.mvp.main;

import java.util.Map;

public interface BaseInteractor {

    void loadMinVersion(Map<String, String> params, final OnMinVersion listener);

    boolean isActualVersionEnough(int minVersion, int actualVersion);
}
