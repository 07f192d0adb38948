/*
 * Gson-mapped response holding trip figures and a nested pager; fields without @SerializedName
 * match JSON keys by their own names.
 */
package com.lorvotix.railway.api.blacar;

import com.google.gson.annotations.SerializedName;

public class BlaCarDetailsResponse {
    @SerializedName("pager")
    private Pager pager;
    private int distance;
    private int duration;
    private int savings;

    @SerializedName("recommended_price")
    private int recommendedPrice;

    @SerializedName("lowest_price")
    private int lowestPrice;

    public int getDuration() {
        return duration;
    }

    public int getRecommendedPrice() {
        return recommendedPrice;
    }

    public int getTotalNumber() {
        // Starts at 0 so a response with no pager object, where Gson leaves pager null, yields 0
        // instead of a NullPointerException.
        int totalNumber = 0;
        if (pager != null) {
            totalNumber = pager.getTotal();
        }
        return totalNumber;
    }

    private class Pager {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
