/*
 * Holds error codes as strings, so leading zeros such as those in 012023 stay intact.
 */
package com.lorvotix.railway.api;

public class Codes {

    //ошибка сессии
    public final static String SESSION_ERROR = "012023";

    public final static String UZ_ERROR = "01051";
}
