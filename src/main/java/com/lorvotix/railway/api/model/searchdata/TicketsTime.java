package com.lorvotix.railway.api.model.searchdata;

/**
 * Only named in RecommendationInteractor's signature; nothing reads or builds one yet.
 */
public class TicketsTime {
}
