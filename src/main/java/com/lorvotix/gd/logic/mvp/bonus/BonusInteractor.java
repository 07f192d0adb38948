/*
 * Contract for the bonus network calls and for the local rules that decide bonus eligibility and
 * the discount amount.
 */
package com.lorvotix.gd.logic.mvp.bonus;

import java.util.Map;

public interface BonusInteractor {

    void getBonusList(Map<String,String> params, OnBonusListLoaded onBonusListLoaded);

    void addBonus(Map<String,String> params, OnBonusAdded onBonusAdded);

    boolean isBonusesAvailable(float bonuses);

    float getDiscount(float ticketCost, float bonuses);
}
