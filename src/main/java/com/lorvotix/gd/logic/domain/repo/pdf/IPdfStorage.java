package com.lorvotix.gd.logic.domain.repo.pdf;

import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.railway.api.model.BaseParams;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * loadPdf only fetches the base64 text. Writing it to disk is a separate call to savePdf, which
 * throws when the file cannot be written.
 */
public interface IPdfStorage {

    File getSavedPdf(String bookingId);
    Set<String> getSavedPdfSet(); // bookingId's list
    void loadPdf(BaseParams baseParams, String userToken, String bookingId, Callback callback);
    void savePdf(String bookingId, String base64) throws IOException;

    interface Callback extends OnError {
        void loaded(String base64);
    }
}
