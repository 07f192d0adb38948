package com.lorvotix.gd.logic.mvp;

/**
 * Обратная связь, отображаем ошибку
 */
public interface OnError {

    /**
     * Receives the error text that the view should show.
     */
    void error(String error);
}
