package com.lorvotix.railway.api.model.searchdata;

/**
 * Named only in RecommendationInteractor's signature.
 */
public class TicketsTime {
}
