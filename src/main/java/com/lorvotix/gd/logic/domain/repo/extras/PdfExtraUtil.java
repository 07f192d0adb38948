/*
 * List helpers keyed on booking id for the ticket-detail store.
 */
package com.lorvotix.gd.logic.domain.repo.extras;

import java.util.Iterator;
import java.util.List;

class PdfExtraUtil {

    /**
     * Returns null when the list is null or when no entry matches. Calls equals on bookingId, so
     * bookingId must be non-null.
     */
    public static PdfExtra findExtraById(List<PdfExtra> pdfExtraList, final String bookingId) {

        PdfExtra extra = null;

        // the last matching entry wins
        if (pdfExtraList != null) {

            for (PdfExtra item : pdfExtraList) {
                if (bookingId.equals(item.getBookingId())) {
                    extra = item;
                }
            }

        }

        return extra;
    }

    /**
     * Removes in place through the iterator, which avoids ConcurrentModificationException, and
     * returns the same list it was given. Stored ids are compared with contentEquals, so every
     * entry must have a non-null id.
     */
    public static List<PdfExtra> cleanById(List<PdfExtra> itemList, String bookingId) {
        Iterator<PdfExtra> pdfExtraIterator = itemList.iterator();
        while (pdfExtraIterator.hasNext()) {
            PdfExtra pdfExtra = pdfExtraIterator.next();
            String actualId = pdfExtra.getBookingId();
            if (actualId.contentEquals(bookingId)) {
                pdfExtraIterator.remove();
            }
        }
        return itemList;
    }

}
