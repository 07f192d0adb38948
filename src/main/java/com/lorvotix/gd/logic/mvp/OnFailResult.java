package com.lorvotix.gd.logic.mvp;

/**
 * Обратная связь, обработаем ошибку
 */
public interface OnFailResult {

    /**
     * onError carries no details, while onFailure passes an error code and its description.
     */
    void onError();

    void onFailure(String error, String description);
}
