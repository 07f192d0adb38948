/*
 * Callback for a started search bot; failures arrive through OnFailResult.
 */
package com.lorvotix.gd.logic.mvp.searchbot.activate;

import com.lorvotix.gd.logic.mvp.OnFailResult;

public interface OnSearchBotStart extends OnFailResult {
    void onSuccess();
}
