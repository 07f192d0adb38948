/*
 * Train models, each with an integer code; getByValue maps a code back to its constant.
 */
package com.lorvotix.gd.logic.types;

public enum TrainModel {
    OTHERS(0), HYUNDAI(1), SKODA(2), TARPAN(3), KBVZ(9);

    private int code;

    TrainModel(int intCode) {
        code = intCode;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over declared codes 0, 1, 2, 3 and 9; any other code, e.g. 5, falls back to
     * OTHERS.
     */
    public static TrainModel getByValue(int trainModelCode) {
        for (TrainModel model : values())
            if (trainModelCode == model.getCode()) {
                return model;
            }
        return OTHERS;
    }
}
