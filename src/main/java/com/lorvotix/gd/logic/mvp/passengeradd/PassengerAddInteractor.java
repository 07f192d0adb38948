/*
 * Declares the contract for sending a new passenger's request fields and reporting the outcome
 * through OnUpdatePassenger.
 */
package com.lorvotix.gd.logic.mvp.passengeradd;

import com.lorvotix.gd.logic.mvp.passengerupdate.OnUpdatePassenger;

import java.util.Map;

public interface PassengerAddInteractor {
    void addPassenger(Map<String, String> stringMap, OnUpdatePassenger onUpdatePassenger);
}
