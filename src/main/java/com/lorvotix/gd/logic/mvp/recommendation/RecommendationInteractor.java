/*
 * Takes a calendar and the current search time, returning a validated search time.
 */
package com.lorvotix.gd.logic.mvp.recommendation;

import com.lorvotix.railway.api.model.searchdata.TicketsTime;

import java.util.Calendar;

public interface RecommendationInteractor {

    TicketsTime getValidatedSearchTime(Calendar calendar, TicketsTime currentSearchTime);

}
