/*
 * Holds only a session identifier string, exposed read-only through getId.
 */
package com.lorvotix.railway.api.model.rail;

public class Session {
    private String id;

    public String getId() {
        return id;
    }
}
