/*
 * Contracts for the offline PDF list. The view shows progress and errors, gets the extras list
 * through the interactor callback it extends, and gets an opened file through loadedPdf.
 */
package com.lorvotix.gd.logic.mvp.booking.offline;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.mvp.booking.pdf.IPdf;

import java.io.File;
import java.util.List;

public interface IPdfOffline {

    interface View extends OnProgress, Interactor.Callback, OnError {

        void loadedPdf(File file);

    }

    /**
     * Adds loadedExtras to the getPdf method of the plain PDF presenter.
     */
    interface Presenter extends IPdf.Presenter {

        void loadedExtras();

    }

    interface Interactor {

        interface Callback {

            void loadedExtras(List<PdfExtra> extraList);

        }

        void getPdfExtraList(Callback callback);

    }

}
