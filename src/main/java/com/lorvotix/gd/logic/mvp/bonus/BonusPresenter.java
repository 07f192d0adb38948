package com.lorvotix.gd.logic.mvp.bonus;

import com.lorvotix.railway.api.model.BaseParams;

/**
 * Бонусная система, интерфейс
 */
public interface BonusPresenter {

    /**
     * Загрузка списка бонусов
     *
     * @param baseParams
     * @param userToken
     * @param isLoaderShow
     */
    void getBonusList(final BaseParams baseParams, String userToken, boolean isLoaderShow);

    /**
     * Добавление бонуса
     *
     * @param baseParams
     * @param promotionKey
     * @param userToken
     */
    void addBonus(BaseParams baseParams, String promotionKey, String userToken);

    /**
     * Получение промокода из qrcode
     *
     * @param scanResult
     * @param promoURL
     */
    void getPromoCode(String scanResult, String promoURL);

    /**
     * Проверка баланса бонусной карты
     *
     * @param bonus
     * @return boolean
     */
    boolean isBonusesAvailable(float bonus);

    /**
     * Получение текущей скидки
     *
     * @param ticketCost
     * @param bonuses
     * @return float
     */
    float getDiscount(float ticketCost, float bonuses);
}
