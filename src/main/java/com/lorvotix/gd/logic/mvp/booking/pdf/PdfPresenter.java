/*
 * Loads a booking PDF through its own PdfInteractor and reports back to the view, showing progress
 * before the request and hiding it on both success and error.
 */
package com.lorvotix.gd.logic.mvp.booking.pdf;

import com.lorvotix.gd.logic.domain.repo.extras.IPdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;
import com.lorvotix.railway.api.model.BaseParams;

import java.io.File;

public class PdfPresenter implements IPdf.Presenter {

    private IPdf.View view;
    private IPdf.Interactor interactor;

    public PdfPresenter(IPdf.View view, IPdfStorage pdfStorage, IPdfExtraStorage extraStorage) {
        this.view = view;
        interactor = new PdfInteractor(pdfStorage, extraStorage);
    }

    @Override
    public void getPdf(BaseParams baseParams, String token, PdfExtra pdfExtra) {
        view.onShowProgress();
        interactor.getPdf(baseParams, token, pdfExtra, new IPdf.Interactor.Callback() {
            @Override
            public void loadedFile(File file) {
                view.onHideProgress();
                // On success the view first learns that the PDF can be opened and only then
                // receives the file.
                view.canOpenPdf();
                view.loadedPdf(file);
            }

            @Override
            public void error(String description) {
                view.onHideProgress();
                view.error(description);
            }
        });
    }

}
