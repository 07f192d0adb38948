/*
 * Callback receiving a car-type selection as positions, a count, or all types.
 */
package com.lorvotix.gd.logic.mvp.searchbot.settings;

public interface OnCarTypesStringGenerator {
    public void generateString(int positions[]);
    public void allCarTypes();
    public void carTypesBigSize(int carTypesCount);
}
