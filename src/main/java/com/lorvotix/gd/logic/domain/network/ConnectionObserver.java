/*
 * Single-query check for whether the device currently counts as online.
 */
package com.lorvotix.gd.logic.domain.network;

public interface ConnectionObserver {
    boolean isConnected();
}
