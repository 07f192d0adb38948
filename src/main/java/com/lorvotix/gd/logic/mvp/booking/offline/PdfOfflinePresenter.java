/*
 * Drives the offline PDF screen. loadedExtras lists saved PDFs through the offline interactor, and
 * getPdf opens one through the shared PdfInteractor, both over the same two storages. Each call
 * shows progress first and hides it in every callback branch before passing the result or error to
 * the view.
 */
package com.lorvotix.gd.logic.mvp.booking.offline;

import com.lorvotix.gd.logic.domain.repo.extras.IPdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;
import com.lorvotix.gd.logic.mvp.booking.pdf.IPdf;
import com.lorvotix.gd.logic.mvp.booking.pdf.PdfInteractor;
import com.lorvotix.railway.api.model.BaseParams;

import java.io.File;
import java.util.List;

public class PdfOfflinePresenter implements IPdfOffline.Presenter {

    private IPdfOffline.View view;
    private IPdfOffline.Interactor pdfOfflineInteractor;
    private IPdf.Interactor pdfInteractor;

    public PdfOfflinePresenter(IPdfOffline.View view, IPdfExtraStorage extraStorage, IPdfStorage pdfStorage) {
        this.view = view;
        pdfOfflineInteractor = new PdfOfflineInteractor(extraStorage, pdfStorage);
        // PdfInteractor takes its storages in the reverse order of this constructor's parameters.
        pdfInteractor = new PdfInteractor(pdfStorage, extraStorage);
    }

    @Override
    public void loadedExtras() {
        view.onShowProgress();
        pdfOfflineInteractor.getPdfExtraList(new IPdfOffline.Interactor.Callback() {
            @Override
            public void loadedExtras(List<PdfExtra> extraList) {
                // The offline interactor calls back synchronously, so progress is shown and hidden
                // within the same loadedExtras call.
                view.onHideProgress();
                view.loadedExtras(extraList);
            }
        });
    }

    @Override
    public void getPdf(BaseParams baseParams, String token, PdfExtra pdfExtra) {
        view.onShowProgress();
        // Unlike PdfPresenter, this presenter sends a loaded file only to loadedPdf and never
        // calls canOpenPdf.
        pdfInteractor.getPdf(baseParams, token, pdfExtra, new IPdf.Interactor.Callback() {
            @Override
            public void loadedFile(File file) {
                view.onHideProgress();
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
