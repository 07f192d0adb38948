/*
 * Checks that MapUtil orders seat and coupe keys by number, not as text: "9" comes before "10",
 * and "12a" comes right after "12".
 */
package com.lorvotix.gd.logic.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MapUtilTest {

    @Test
    public void seatsAndCoupesFollowNumericNotTextOrder() {
        Map<String, String> seats = new HashMap<>();
        for (String seat : Arrays.asList("10", "2", "36", "1", "12a", "12", "3", "9")) {
            seats.put(seat, "0");
        }
        assertArrayEquals(new String[]{"1", "2", "3", "9", "10", "12", "12a", "36"}, MapUtil.getSortedSeats(seats));

        Map<String, Map<String, String>> coupes = new HashMap<>();
        for (String coupe : Arrays.asList("11", "2", "1", "10", "9")) {
            coupes.put(coupe, seats);
        }
        Map<String, Map<String, String>> sorted = MapUtil.getSortedCoupe(coupes);
        // The returned map iterates in sorted order and keeps each coupe's seat map as its value.
        assertEquals(Arrays.asList("1", "2", "9", "10", "11"), new ArrayList<>(sorted.keySet()));
        assertEquals(seats, sorted.get("10"));
    }
}
