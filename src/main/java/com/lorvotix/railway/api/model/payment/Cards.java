/*
 * Card list payload mapped from items and total; total is taken from the input, not computed from
 * the list size.
 */
package com.lorvotix.railway.api.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cards {

    @SerializedName("items")
    private ArrayList<Card> cardList = new ArrayList<>();

    @SerializedName("total")
    private int total;

    public int getTotal() {
        return total;
    }

    public ArrayList<Card> getCardList() {
        return cardList;
    }
}
