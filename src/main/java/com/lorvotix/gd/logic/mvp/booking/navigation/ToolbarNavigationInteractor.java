/*
 * Maps a booking status string to toolbar actions and checks the stored PDF only when the status
 * is "1" and storage is mounted, so one call can fire both a cancel callback and a PDF callback.
 */
package com.lorvotix.gd.logic.mvp.booking.navigation;

import com.lorvotix.gd.logic.domain.repo.pdf.IPdfStorage;

import java.io.File;

public class ToolbarNavigationInteractor implements IToolbarNavigation.Interactor {

    private IPdfStorage pdfStorage;

    public ToolbarNavigationInteractor(IPdfStorage pdfStorage) {
        this.pdfStorage = pdfStorage;
    }

    @Override
    public void checkNavigation(String status, String bookingId, Callback callback, boolean isMounted) {
        // Status "0" fires canCancelBooking and then also reaches unavailablePdf below, because it
        // fails the "1" test.
        if (status.contentEquals("0")) {
            callback.canCancelBooking();
        }
        if (status.contentEquals("1") && isMounted) {
            File file = pdfStorage.getSavedPdf(bookingId);
            // A missing or empty stored file counts as not downloaded, so a zero-length file leads
            // to canDownloadPdf.
            if (file == null || file.length() == 0) {
                callback.canDownloadPdf();
            } else {
                callback.canOpenPdf();
            }
        } else {
            callback.unavailablePdf();
        }
    }

}
