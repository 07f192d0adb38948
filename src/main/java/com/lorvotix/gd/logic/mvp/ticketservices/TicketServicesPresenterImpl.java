package com.lorvotix.gd.logic.mvp.ticketservices;

import com.lorvotix.gd.logic.types.TeaServiceType;

public class TicketServicesPresenterImpl implements TicketServices.Presenter {

    private TicketServices.Interacror interacror;

    public TicketServicesPresenterImpl() {
        interacror = new TicketServicesInteractorImpl();
    }

    @Override
    public TeaServiceType getTeaOffersVariants(String services) {
        return interacror.getTeaOffersVariants(services);
    }

    @Override
    public boolean isShowBedLine(String carClassName) {
        return interacror.isShowBedLine(carClassName);
    }
}
