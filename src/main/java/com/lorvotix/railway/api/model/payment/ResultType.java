/*
 * Result outcomes, with UNKNOWN as the fallback when a string matches no constant.
 */
package com.lorvotix.railway.api.model.payment;

public enum ResultType {
    SUCCESS, FAIL_BOOKING, FAIL_PAYMENT, REDIRECT, UNKNOWN;

    public static ResultType getValue(String resultString) {
        ResultType type;
        // valueOf is exact and case-sensitive, and throws on null or on no match, so "SUCCESS"
        // gives SUCCESS while "success" or null gives UNKNOWN.
        try {
            type = valueOf(resultString);
        } catch (Exception e) {
            type = UNKNOWN;
        }
        return type;
    }
}
