/*
 * Decodes a base64 PDF and writes it to an app-private file named after the booking id, reporting
 * the result through OnSavePDF.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.util.Base64;

import java.io.FileOutputStream;

public class PDFUtil {
    public static void savePDF(Context context, String base64, String bookingId, OnSavePDF onSavePDF) {
        // Decoding happens outside the try, so malformed base64 throws IllegalArgumentException to
        // the caller and neither callback runs.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        // MODE_PRIVATE replaces any existing file of the same name; try-with-resources closes the
        // stream on every path.
        try (FileOutputStream fileout = context.openFileOutput(getFileName(bookingId), Context.MODE_PRIVATE)) {
            fileout.write(bytes);
            fileout.flush();
            fileout.close();
            // onSave runs inside the try, so an exception it throws also leads to onError.
            onSavePDF.onSave();
        } catch (Exception e) {
            e.printStackTrace();
            onSavePDF.onError();
        }
    }

    /**
     * A booking id "ABC" gives "ABC.pdf", the name savePDF writes to.
     */
    public static String getFileName(String bookingId){
        return String.format("%s.pdf",bookingId);

    }

    public interface OnSavePDF{
        void onSave();
        void onError();
    }
}
