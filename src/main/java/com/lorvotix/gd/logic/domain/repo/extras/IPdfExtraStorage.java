/*
 * Keyed storage for per-booking ticket details, looked up by booking id.
 */
package com.lorvotix.gd.logic.domain.repo.extras;

import java.util.List;

public interface IPdfExtraStorage {

    List<PdfExtra> getExtraList();

    PdfExtra getExtra(String bookingId);

    void saveExtra(PdfExtra extra);

}
