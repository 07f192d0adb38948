/*
 * Lists the payment types; card is the only one defined.
 */
package com.lorvotix.gd.logic.types;

public enum PaymentType {
    CARD
}
