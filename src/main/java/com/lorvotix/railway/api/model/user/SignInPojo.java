/*
 * Sign-in response wrapper whose SignInResponse payload carries one Card, returned by getCard as
 * stored.
 */
package com.lorvotix.railway.api.model.user;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.user.card.Card;

public class SignInPojo extends BasePojo<SignInPojo.SignInResponse> {

    public class SignInResponse extends BaseResponse {

        private Card card;

        public Card getCard() {
            return card;
        }

    }

}
