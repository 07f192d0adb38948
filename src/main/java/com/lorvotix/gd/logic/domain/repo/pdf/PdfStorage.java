/*
 * Downloads booking tickets as base64 PDF text from the rail API and keeps them as files in an
 * app-specific external directory. Each file is named "<bookingId>.pdf", so a booking id maps to
 * exactly one path. Downloading and saving are separate steps: loadPdf hands base64 to its
 * callback, and the caller then passes that text to savePdf. getSavedPdf and getSavedPdfSet read
 * that same directory, so they only see what savePdf wrote.
 */
package com.lorvotix.gd.logic.domain.repo.pdf;

import android.content.Context;
import android.util.Base64;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.BookingPDFPojo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PdfStorage implements IPdfStorage {

    private static final String DIRECTORY_BOOKING_PDF = "booking_pdf_do_not_edit";

    private Context context;

    public PdfStorage(Context context) {
        this.context = context;
    }

    /**
     * Builds the expected path only; the returned File may not exist yet.
     */
    @Override
    public File getSavedPdf(String bookingId) {
        String fullPath = getInnerPath();
        return new File(fullPath, getFileName(bookingId));
    }

    @Override
    public Set<String> getSavedPdfSet() {
        Set<String> nameList = new HashSet<>();
        File dir = new File(getInnerPath());
        File[] fileArray = dir.listFiles();
        for (File file : fileArray) {
            String withoutExtension = FilenameUtils.removeExtension(file.getName());
            nameList.add(withoutExtension);
        }
        return nameList;
    }

    @Override
    public void loadPdf(BaseParams baseParams, String userToken, String bookingId, final Callback callback) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("reservation_id", bookingId);
        requestParams.add("auth_key", userToken);
        RestClient.getInstance().getRailApi().getBookingPDF(requestParams.build()).enqueue(new CancelableCallback<BookingPDFPojo>() {
            @Override
            public void onSuccess(Call<BookingPDFPojo> call, Response<BookingPDFPojo> response) {
                BookingPDFPojo.BookingResponse baseResponse = response.body().getResponse();
                // An ok response delivers only the base64 text; a non-ok response delivers the
                // API's description as the error message.
                if (baseResponse.isOk()) {
                    callback.loaded(baseResponse.getBookingPDF().getBase64());
                } else {
                    callback.error(baseResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BookingPDFPojo> call, Throwable t) {
                // Transport failures are reported by the exception's localized message.
                callback.error(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void savePdf(String bookingId, String base64) throws IOException {
        // Decoding happens before the file is opened, so invalid base64 throws
        // IllegalArgumentException and no file is created. An existing file with this id is
        // overwritten.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        File file = new File(getInnerPath(), getFileName(bookingId));
        try (BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file))) {
            writer.write(bytes);
            writer.flush();
        } catch (IOException e) {
            // A failed write removes the partial file, which getPdf would otherwise reuse as the
            // ticket, and is passed on to the caller.
            e.printStackTrace();
            file.delete();
            throw e;
        }
    }

    private String getInnerPath() {
        // getExternalFilesDir creates the named subdirectory when it is missing.
        return context.getExternalFilesDir(DIRECTORY_BOOKING_PDF).toString();
    }

    private String getFileName(String bookingId) {
        return String.format("%s.pdf", bookingId);
    }

}
