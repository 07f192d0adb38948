/*
 * Builds one PdfExtra for each saved PDF name and hands the whole list to the callback
 * synchronously, in the iteration order of the storage's set.
 */
package com.lorvotix.gd.logic.mvp.booking.offline;

import com.lorvotix.gd.logic.domain.repo.extras.IPdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PdfOfflineInteractor implements IPdfOffline.Interactor {

    private IPdfExtraStorage extraStorage;

    private IPdfStorage pdfStorage;

    public PdfOfflineInteractor(IPdfExtraStorage extraStorage, IPdfStorage pdfStorage) {
        this.extraStorage = extraStorage;
        this.pdfStorage = pdfStorage;
    }

    @Override
    public void getPdfExtraList(Callback callback) {
        List<PdfExtra> pdfExtra = new ArrayList<>();
        Set<String> pdfNameList = pdfStorage.getSavedPdfSet();
        for (String pdfName : pdfNameList) {
            PdfExtra extra = extraStorage.getExtra(pdfName);
            // A saved PDF with no stored extras still gets an entry: a bare PdfExtra whose booking
            // id is the saved name, so every saved file stays listed. An empty set gives an empty
            // list.
            if (extra == null) {
                extra = new PdfExtra();
                extra.setBookingId(pdfName);
            }
            pdfExtra.add(extra);
        }
        callback.loadedExtras(pdfExtra);
    }

}
