/*
 * Contracts for choosing which booking toolbar actions to show: the presenter passes a status and
 * booking id to the interactor, and the view receives the results directly by extending the
 * interactor's callback.
 */
package com.lorvotix.gd.logic.mvp.booking.navigation;

public interface IToolbarNavigation {

    interface Presenter {

        void checkNavigation(String status, String bookingId);

    }

    interface Interactor {

        interface Callback {

            void canCancelBooking();

            void canOpenPdf();

            void canDownloadPdf();

            void unavailablePdf();

        }

        void checkNavigation(String status, String bookingId, Callback callback, boolean isMounted);

    }

    interface View extends IToolbarNavigation.Interactor.Callback {

    }

}
