/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.lorvotix.gd.logic.api.communication;

public class TimeoutNotify {
}
