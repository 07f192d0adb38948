/*
 * Three outcomes: success with cars, success without cars, and failure.
 */
package com.lorvotix.gd.logic.types;

public enum BlaBlaCarState {
    SUCCESS_HAVE_CARS,
    SUCCESS_NO_CARS,
    FAILURE
}
