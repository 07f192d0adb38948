/*
 * Status record with code, description and execution time; its getters are protected and are
 * reached by BaseResponse in this package.
 */
package com.lorvotix.railway.api.model;

public class Result {
    private String code;
    private String description;
    private String execution_time;


    protected String getCode() {
        return code;
    }

    protected String getDescription() {
        return description;
    }

    protected String getExecutionTime() {
        return execution_time;
    }
}
