/*
 * Builds a tag from a class's simple name; for example, TagUtil.class gives "TagUtil".
 */
package com.lorvotix.gd.logic.utils;

public class TagUtil {

    public static String getTag(Class clazz) {
        return getSimpleName(clazz);
    }

    private static String getSimpleName(Class clazz) {
        return clazz.getSimpleName();
    }
}
