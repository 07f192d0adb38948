/*
 * Card list response: BaseResponse status fields plus a Cards payload, wrapped by BasePojo as its
 * response.
 */
package com.lorvotix.railway.api.model.payment;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class CardsPojo extends BasePojo<CardsPojo.CardsResponse> {

    public class CardsResponse extends BaseResponse {

        private Cards cards;

        public Cards getCards() {
            return cards;
        }
    }
}
