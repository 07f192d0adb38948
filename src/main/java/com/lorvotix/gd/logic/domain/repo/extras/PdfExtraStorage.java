/*
 * Persists all ticket-detail entries as one Gson JSON array under a single key in a private
 * SharedPreferences file. Each read deserialises the whole list, and each save rewrites the whole
 * list.
 */
package com.lorvotix.gd.logic.domain.repo.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PdfExtraStorage implements IPdfExtraStorage {

    private static final String PDF_EXTRA_LIST_FILE = "pdfExtraListFile";
    private static final String PDF_EXTRAS_LIST = "pdfExtraList";

    private SharedPreferences sharedPreferences;
    private Gson gson = new Gson();

    public PdfExtraStorage(Context context) {
        sharedPreferences = context.getSharedPreferences(PDF_EXTRA_LIST_FILE, Context.MODE_PRIVATE);
    }

    @Override
    public PdfExtra getExtra(String bookingId) {
        List<PdfExtra> pdfExtraList = getExtraList();
        return PdfExtraUtil.findExtraById(pdfExtraList, bookingId);
    }

    @Override
    public List<PdfExtra> getExtraList() {
        String pdfExtraListJson = sharedPreferences.getString(PDF_EXTRAS_LIST, null);
        Type type = new TypeToken<List<PdfExtra>>() {
        }.getType();
        // With no stored value the JSON string is null and Gson returns null, which becomes a
        // fresh empty list, so callers never get null.
        List list = gson.fromJson(pdfExtraListJson, type);
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void saveExtra(PdfExtra pdfExtra) {
        // Read-modify-write: existing entries with the same booking id are removed before the new
        // one is appended, so each id keeps at most one entry, placed at the end. commit writes
        // synchronously before returning.
        List<PdfExtra> pdfExtraList = getExtraList();
        PdfExtraUtil.cleanById(pdfExtraList, pdfExtra.getBookingId());
        pdfExtraList.add(pdfExtra);
        String pdfExtraListJson = gson.toJson(pdfExtraList);
        sharedPreferences.edit().putString(PDF_EXTRAS_LIST, pdfExtraListJson).commit();
    }

}
