/*
 * Presenter contract that starts a station lookup and carries a letter count through to the view.
 */
package com.lorvotix.gd.logic.mvp.direction;

import java.util.Map;

public interface DirectionPresenter {
    void handleLoadingStations(Map<String, String> params, final int lettersCount);
}
