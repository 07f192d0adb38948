/*
 * Holds three text attributes of a car class, name, nutrition and not_firm_car, each returned
 * unchanged by a getter.
 */
package com.lorvotix.railway.api.model.rail.train;

public class ClassOfCar {
    private String nutrition;
    private String name;
    private String not_firm_car;

    public String getName() {
        return name;
    }

    public String getNutrition() {
        return nutrition;
    }

    public String getNot_firm_car() {
        return not_firm_car;
    }
}
