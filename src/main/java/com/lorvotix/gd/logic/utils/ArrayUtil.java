/*
 * Reorders arrays: one method reverses an array in place, the other returns a copy with everything
 * after a prefix reversed, built from reverseArray and combine.
 */
package com.lorvotix.gd.logic.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArrayUtil {
    /**
     * Arrays.asList is a view backed by the array, so Collections.reverse reorders tArray itself
     * and the same reference is returned; null comes back as null.
     */
    public static <T> T[] reverseArray(T[] tArray) {
        if (tArray != null) {
            List<T> tList = Arrays.asList(tArray);
            Collections.reverse(tList);
        } else {
            tArray = null;
        }
        return tArray;
    }

    /**
     * Keeps the first n items and reverses the rest: [a,b,c,d,e] with n = 2 gives [a,b,e,d,c];
     * null arr, negative n or n >= length returns arr unchanged.
     */
    public static String[] reverseArrayFrom(String[] arr, int n) {
        if (arr != null && n >= 0 && arr.length > n) {
            int secondSize = arr.length - n;
            String[] firstPart = new String[n];
            String[] secondPart = new String[secondSize];
            int secondIndex = 0;
            // fill the first part until it has no empty slots, the rest goes to the second part
            for (int i = 0; i < arr.length; i++) {
                // firstPart is rescanned on every pass; with n = 0 it is empty, so every item goes
                // to secondPart and the whole array is reversed.
                if (Arrays.asList(firstPart).contains(null)) {
                    firstPart[i] = arr[i];
                } else {
                    secondPart[secondIndex] = arr[i];
                    secondIndex++;
                }
            }
            // secondPart is a fresh array, so reversing it in place leaves arr untouched.
            String[] reversedSecondPart = reverseArray(secondPart);
            arr = combine(firstPart, reversedSecondPart);
        }
        return arr;
    }

    /**
     * Concatenates a then b into a new array of combined length.
     */
    private static String[] combine(String[] a, String[] b) {
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
