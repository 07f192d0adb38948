/*
 * Codes that TicketServicesInteractorImpl looks for as substrings of the services string to pick
 * one or two teas.
 */
package com.lorvotix.gd.logic.utils;

public class TicketServicesConstants {
    public static final String SERVICE_ONE_TEA = "2";
    public static final String SERVICE_TWO_TEA = "3";
}
