/*
 * Models a bonuses reply: BonusResponse, the payload type given to BasePojo, holds one Bonus
 * summary whose currency, amount and count are kept as strings, together with an array of
 * BonusItem entries.
 */
package com.lorvotix.railway.api.model.user;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.user.bonus.BonusItem;

/**
 * Pojo object of the bonuses response.
 *
 */
public class BonusPojo extends BasePojo<BonusPojo.BonusResponse> {

    public class BonusResponse extends BaseResponse {

        private Bonus bonuses;

        public Bonus getBonuses() {
            return bonuses;
        }

    }

    /**
     * Bonus data object.
     *
     */
    public class Bonus {

        private String currency;

        private String amount;

        private String count;

        /**
         * The getter hands back this array itself, not a copy, and it is null when nothing filled
         * it.
         */
        private BonusItem[] items;

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }

        public String getCount() {
            return count;
        }

        public BonusItem[] getItems() {
            return items;
        }

    }

}
