/*
 * Returns a booking's PDF file. It uses the stored copy when that copy has content; otherwise it
 * fetches the PDF through PDF storage, saves it and reads it back. The PdfExtra metadata is stored
 * alongside the file, and every result or failure goes through the single Callback.
 */
package com.lorvotix.gd.logic.mvp.booking.pdf;

import com.lorvotix.gd.logic.domain.repo.extras.IPdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;
import com.lorvotix.railway.api.model.BaseParams;

import java.io.File;
import java.io.IOException;

public class PdfInteractor implements IPdf.Interactor {

    private IPdfStorage pdfStorage;

    private IPdfExtraStorage extraStorage;

    public PdfInteractor(IPdfStorage pdfStorage, IPdfExtraStorage extraStorage) {
        this.pdfStorage = pdfStorage;
        this.extraStorage = extraStorage;
    }

    @Override
    public void getPdf(BaseParams baseParams, String authKey, final PdfExtra pdfExtra, final Callback callback) {
        // The booking id taken from the extra is the key for both the PDF file and its stored
        // extra.
        final String bookingId = pdfExtra.getBookingId();
        final File savedFile = pdfStorage.getSavedPdf(bookingId);
        // A missing file or one of zero length triggers a fetch, so an empty leftover file is
        // fetched again rather than returned.
        if (savedFile == null || savedFile.length() <= 0) {
            pdfStorage.loadPdf(baseParams, authKey, bookingId, new IPdfStorage.Callback() {
                @Override
                public void loaded(String base64) {
                    // The PDF is saved before it is read back, so the callback gets the stored
                    // file rather than the base64 text. A failed save reaches the callback as an error.
                    try {
                        pdfStorage.savePdf(bookingId, base64);
                    } catch (IOException e) {
                        callback.error(e.getLocalizedMessage());
                        return;
                    }
                    // The extra is written only after the PDF save succeeds, so a failed save does
                    // not write the extra.
                    extraStorage.saveExtra(pdfExtra);
                    File file = pdfStorage.getSavedPdf(bookingId);
                    callback.loadedFile(file);
                }
                @Override
                public void error(String description) {
                    callback.error(description);
                }
            });
        } else {
            // For an existing file, the extra is written only when none is stored, so an extra
            // saved earlier is kept and not overwritten.
            PdfExtra extra = extraStorage.getExtra(bookingId);
            if (extra == null) {
                extraStorage.saveExtra(pdfExtra);
            }
            callback.loadedFile(savedFile);
        }
    }

}
