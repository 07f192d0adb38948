/*
 * Carries just a session id; a distinct type from rail.Session.
 */
package com.lorvotix.railway.api.model.rail.train;

public class Session {
    private String id;

    public String getId() {
        return id;
    }
}
