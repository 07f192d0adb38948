package com.lorvotix.gd.logic.mvp;

/**
 * Обратная связь, отображаем ошибку соединения
 */
public interface OnConnectionError {

    /**
     * Called when the request cannot reach the server.
     */
    void showConnectionError();
}
