package com.lorvotix.gd.logic.mvp;

/**
 * Обратная связь, показываем и убираем progress
 */
public interface OnProgress {
    /**
     * Показываем progress
     */
    void onShowProgress();

    /**
     * Убираем progress
     */
    void onHideProgress();
}
