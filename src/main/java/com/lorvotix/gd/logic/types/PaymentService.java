/*
 * Payment service kinds, each tied to a lowercase string that toString returns, e.g. GD gives
 * "gd"; no reverse lookup exists here.
 */
package com.lorvotix.gd.logic.types;

public enum PaymentService {
    AVIA("avia"),
    GD("gd"),
    MCO("mco"),
    UNKNOWN("unknown");

    private String name;

    PaymentService(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
