package com.lorvotix.gd.logic.mvp.booking.pdf;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.BaseParams;

import java.io.File;

/**
 * The ticket PDF of a booking: loaded once from the server, then read from the stored file.
 */
public interface IPdf {

    interface View extends OnProgress, OnError {

        void canOpenPdf();

        void loadedPdf(File file);

    }

    interface Presenter {

        void getPdf(BaseParams baseParams, String token, PdfExtra pdfExtra);

    }

    interface Interactor {

        interface Callback {

            void loadedFile(File file);

            void error(String description);

        }

        void getPdf(BaseParams baseParams, String authKey, PdfExtra pdfExtra, Callback callback);

    }

}
