/*
 * Works out which tea offer applies to an order from its services string, and whether the bed
 * linen line is shown for a car class. Both answers depend only on the argument, and the presenter
 * in this package is the caller.
 */
package com.lorvotix.gd.logic.mvp.ticketservices;

import com.lorvotix.gd.logic.types.CarClassType;
import com.lorvotix.gd.logic.types.TeaServiceType;
import com.lorvotix.gd.logic.utils.TicketServicesConstants;

public class TicketServicesInteractorImpl implements TicketServices.Interactor {

    public TicketServicesInteractorImpl() {

    }

    @Override
    public TeaServiceType getTeaOffersVariants(String services) {
        // NO_TEA is kept for a null string, for a string with neither code, and for one holding
        // only the two-tea code.
        TeaServiceType type = TeaServiceType.NO_TEA;

        if (null != services) {
            // contains is a substring test, so a code digit anywhere counts; "23" gives TWO_TEA,
            // "2" gives ONE_TEA, "3" gives NO_TEA.
            if (services.contains(TicketServicesConstants.SERVICE_ONE_TEA)
                    && services.contains(TicketServicesConstants.SERVICE_TWO_TEA)) {
                // есть опция с двумя стаканами чая
                type = TeaServiceType.TWO_TEA;
            } else if (services.contains(TicketServicesConstants.SERVICE_ONE_TEA)) {
                // есть опция с одним стаканом чая
                type = TeaServiceType.ONE_TEA;
            }
        }

        return type;
    }

    @Override
    public boolean isShowBedLine(String carClassName) {
        // Case-insensitive match against "first", "second" and "third" only, so reserved and other
        // classes give false; a null name throws NullPointerException.
        return (carClassName.equalsIgnoreCase(CarClassType.FIRST.toString()))
                || (carClassName.equalsIgnoreCase(CarClassType.SECOND.toString()))
                || (carClassName.equalsIgnoreCase(CarClassType.THIRD.toString()));
    }
}
