package com.lorvotix.gd.logic.mvp.bonus;

import com.lorvotix.railway.api.model.user.BonusPojo;

/**
 * Бонусная система, MVP, View интерфейс
 */
public interface BonusView {

    /**
     * Запуск загрузки списка бонусов
     */
    void getBonusList();

    /**
     * Показать ошибку добавления бонуса
     *
     * @param description
     */
    void onBonusAddedError(final String description);

    /**
     * Показать список бонусов
     *
     * @param bonus
     */
    void onBonusListLoaded(final BonusPojo.Bonus bonus);

    /**
     * Показать ошибку при загрузке бонуса
     *
     * @param description
     */
    void onBonusListLoadedError(final String description);

    /**
     * Показать предупреждение в случае неправильного QR сканирования
     */
    void onWrongQRCodeWarning();

    /**
     * Добавление бонуса
     *
     * @param promoCode
     */
    void addBonus(final String promoCode);

    /**
     * Показать загрузку
     */
    void showLoader();

    /**
     * Скрыть загрузку
     */
    void hideLoader();
}
