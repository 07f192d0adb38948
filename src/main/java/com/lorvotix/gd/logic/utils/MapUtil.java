package com.lorvotix.gd.logic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

    /**
     * Orders coupe and seat numbers by their numeric value, so "2" comes before "10". A suffix
     * after the digits sorts after the bare number ("12" before "12a" before "13"); keys with no
     * leading digits come last, in text order.
     */
    private static final Comparator<String> NUMBER_ORDER = new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            String firstNumber = leadingNumber(first);
            String secondNumber = leadingNumber(second);
            if (firstNumber.isEmpty() != secondNumber.isEmpty()) {
                return firstNumber.isEmpty() ? 1 : -1;
            }
            int result = firstNumber.length() - secondNumber.length();
            if (result == 0) {
                result = firstNumber.compareTo(secondNumber);
            }
            return result != 0 ? result : first.compareTo(second);
        }
    };

    /**
     * Returns a copy of the coupe map whose iteration follows the coupe numbers.
     */
    public static Map<String, Map<String, String>> getSortedCoupe(Map<String, Map<String, String>> coupeMap) {
        Map<String, Map<String, String>> sortedMap = new LinkedHashMap<>();
        for (String coupe : getSortedKeys(coupeMap)) {
            sortedMap.put(coupe, coupeMap.get(coupe));
        }
        return sortedMap;
    }

    /**
     * Returns the seat numbers of one coupe (the keys of seat to status) in numeric order.
     */
    public static String[] getSortedSeats(Map<String, String> seatsMap) {
        List<String> seats = getSortedKeys(seatsMap);
        return seats.toArray(new String[seats.size()]);
    }

    private static List<String> getSortedKeys(Map<String, ?> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, NUMBER_ORDER);
        return keys;
    }

    /**
     * The leading digits without leading zeros ("007a" gives "7", "0" gives "0"), or "" when the
     * key does not start with a digit.
     */
    private static String leadingNumber(String key) {
        int end = 0;
        while (end < key.length() && key.charAt(end) >= '0' && key.charAt(end) <= '9') {
            end++;
        }
        int start = 0;
        while (start < end - 1 && key.charAt(start) == '0') {
            start++;
        }
        return key.substring(start, end);
    }
}
