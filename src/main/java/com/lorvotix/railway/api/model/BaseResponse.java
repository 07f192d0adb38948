/*
 * Status wrapper: every getter dereferences result, so it must be set first.
 */
package com.lorvotix.railway.api.model;

public class BaseResponse {

    private final static String OK = "0";

    private Result result;

    public String getDescription() {
        return result.getDescription();
    }

    public String getCode() {
        return result.getCode();
    }

    public String getExecutionTime() {
        return result.getExecutionTime();
    }

    /**
     * Exact string match: "0" is ok, while "00" or " 0" are not.
     */
    public boolean isOk() {
        return result.getCode().contentEquals(OK);
    }

}
