/*
 * Kinds of action whose lowercased name starts each analytics event name.
 */
package ua.lorvotix.gd.analytic;

public enum Event {
    SCREEN,
    CLICK,
    SELECT,
    SUCCESS,
    FAILURE
}
