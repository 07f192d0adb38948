package com.lorvotix.gd.logic.mvp.blacar;

import com.lorvotix.gd.logic.mvp.OnProgress;

/**
 * Описание информации о количестве мест для БлаБлаКар
 */
public interface BlaCarDetails {

    interface View extends OnProgress {

        /**
         * Обрабатываем полученные данные из сети
         * @param totalNumber
         * @param recommendedPrice
         * @param duration
         */
        void loadedDetails(int totalNumber, int recommendedPrice, int duration);
    }

    /**
     * loadBlaCarDetails fetches the data. viewSelected then picks a response view based on the
     * last load result.
     */
    interface Presenter {

        void loadBlaCarDetails();

        void viewSelected();
    }
}
