/*
 * Mutable state of a card payment form: number, holder, expiry, CVV and token, plus save-card,
 * use-bonuses and editable flags. Each has a plain setter and getter, and none of them validates
 * input.
 */
package com.lorvotix.railway.api.model.payment;

public class CardModel {

    public enum CardErrors {
        CARD_NUMBER,
        CARD_TOKEN,
        CARD_HOLDER,
        CVV,
        EXP_DATE;
    }

    /**
     * Exposed only through getMinCVV; no setter checks cardCVV against it, so any length check is
     * the caller's job.
     */
    private static final int MIN_CVV = 3;

    private boolean saveCardChecked;
    private boolean isUseBonusesChecked;
    /**
     * Text fields start empty, so getters return "" until a setter stores another value, which may
     * be null.
     */
    private String expDate = "";
    private String cardNumber = "";
    private String cardHolder = "";
    private String cardCVV = "";
    private String cardToken = "";
    /**
     * Boolean flags default to false, so a new model is not editable and both checkboxes start
     * unchecked.
     */
    private boolean isEditable;

    /**
     * Stored as saveCardChecked and read back through isSaveCard.
     */
    public void setSaveCard(boolean saveCard) {
        this.saveCardChecked = saveCard;
    }

    public void setUseBonusesChecked(boolean isUseBonusesChecked) {
        this.isUseBonusesChecked = isUseBonusesChecked;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setCardCVV(String cardCVV) {
        this.cardCVV = cardCVV;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isSaveCard() {
        return saveCardChecked;
    }

    public boolean isUseBonusesChecked() {
        return isUseBonusesChecked;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getCardCVV() {
        return cardCVV;
    }

    public String getCardToken() {
        return cardToken;
    }

    public int getMinCVV() {
        return MIN_CVV;
    }
}
