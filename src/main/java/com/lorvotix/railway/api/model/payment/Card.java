/*
 * Saved-card record with an id, two pan parts and a token; every field starts empty rather than
 * null.
 */
package com.lorvotix.railway.api.model.payment;

public class Card {

    private String id = "";
    private String pan6 = "";
    private String pan4 = "";
    private String card_token = "";

    public String getId() {
        return id;
    }

    public String getPan6() {
        return pan6;
    }

    public String getPan4() {
        return pan4;
    }

    public String getCardToken() {
        return card_token;
    }
}
