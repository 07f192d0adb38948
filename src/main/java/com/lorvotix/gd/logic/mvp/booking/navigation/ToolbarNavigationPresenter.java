/*
 * Builds its own interactor over the given PDF storage and forwards every interactor callback
 * unchanged to the view, passing the external storage mount state with each call.
 */
package com.lorvotix.gd.logic.mvp.booking.navigation;

import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;
import com.lorvotix.gd.logic.utils.ExternalStorageUtil;

public class ToolbarNavigationPresenter implements IToolbarNavigation.Presenter {

    private IToolbarNavigation.View view;
    private IToolbarNavigation.Interactor interactor;

    public ToolbarNavigationPresenter(IToolbarNavigation.View view, IPdfStorage pdfStorage) {
        this.view = view;
        interactor = new ToolbarNavigationInteractor(pdfStorage);
    }

    @Override
    public void checkNavigation(String status, String bookingId) {
        // The anonymous callback only forwards, so each interactor result reaches the matching
        // view method one to one. The mount state is read again on each call, so a change in
        // storage between calls affects the next result.
        interactor.checkNavigation(status, bookingId, new IToolbarNavigation.Interactor.Callback() {
            @Override
            public void canCancelBooking() {
                view.canCancelBooking();
            }

            @Override
            public void canOpenPdf() {
                view.canOpenPdf();
            }

            @Override
            public void canDownloadPdf() {
                view.canDownloadPdf();
            }

            @Override
            public void unavailablePdf() {
                view.unavailablePdf();
            }
        }, ExternalStorageUtil.isExternalStorageMounted());
    }

}
