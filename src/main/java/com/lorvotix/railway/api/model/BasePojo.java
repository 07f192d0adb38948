/*
 * Generic wrapper whose single response field holds a parsed payload of type T.
 */
package com.lorvotix.railway.api.model;

public class BasePojo<T> {
    private T response;

    public T getResponse() {
        return response;
    }
}
