/*
 * A Gson holder for the "trains" list; the list is null when that key is absent.
 */
package com.lorvotix.railway.api.model.searchbot;

import java.util.List;

public class TrainsPropositions {
    private List<Train> trains;

    public List<Train> getTrains() {
        return trains;
    }
}
