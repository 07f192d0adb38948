package com.lorvotix.gd.logic.mvp.blacar;

/**
 * Состояния ответов для БлаБлаКар
 */
public interface IBlaBlaCarResponseState {

    /**
     * При ошибке
     */
    void showBlaBlaCarNoResponseView();

    /**
     * Когда в ответе содержится список машин
     */
    void showBlaBlaCarResponseWithCarView();

    /**
     * В ответе нет списка машин
     */
    void showBlaBlaCarResponseWithoutCarView();
}
