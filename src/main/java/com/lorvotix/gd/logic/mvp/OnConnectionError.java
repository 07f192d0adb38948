package com.lorvotix.gd.logic.mvp;

/**
 * Радная связь, отоброжаем ошибку соедения
 */
public interface OnConnectionError {

    /**
     * Called when the request cannot reach the server.
     */
    void showConnectionError();
}
