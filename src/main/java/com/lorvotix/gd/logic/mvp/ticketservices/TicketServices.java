package com.lorvotix.gd.logic.mvp.ticketservices;

import com.lorvotix.gd.logic.types.TeaServiceType;

public interface TicketServices {

    interface Interactor {
        /**
         * Определяем вариант предложения на услуги ТэПэД по строке services
         *
         * @param services Строка мест и услуг, полученная для заказа
         * @return enum варианта предложения на услуги ТэПэД
         */
        TeaServiceType getTeaOffersVariants(String services);

        boolean isShowBedLine(String carClassName);
    }

    interface Presenter {
        TeaServiceType getTeaOffersVariants(String services);

        boolean isShowBedLine(String carClassName);
    }

    interface ViewInter {

    }
}
