/*
 * Four button kinds; values() and ordinal() follow the declared order RESERVED, THIRD, SECOND,
 * FIRST.
 */
package com.lorvotix.gd.logic.types;

public enum ButtonType {
    RESERVED,
    THIRD,
    SECOND,
    FIRST
}
