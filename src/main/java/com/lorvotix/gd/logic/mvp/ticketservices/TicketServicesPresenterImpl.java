/*
 * Presenter that forwards both queries unchanged to the interactor it creates, so callers get the
 * interactor's answers with no logic added.
 */
package com.lorvotix.gd.logic.mvp.ticketservices;

import com.lorvotix.gd.logic.types.TeaServiceType;

public class TicketServicesPresenterImpl implements TicketServices.Presenter {

    private TicketServices.Interactor interactor;

    public TicketServicesPresenterImpl() {
        // The interactor is fixed here, and nothing replaces it later.
        interactor = new TicketServicesInteractorImpl();
    }

    @Override
    public TeaServiceType getTeaOffersVariants(String services) {
        return interactor.getTeaOffersVariants(services);
    }

    @Override
    public boolean isShowBedLine(String carClassName) {
        return interactor.isShowBedLine(carClassName);
    }
}
