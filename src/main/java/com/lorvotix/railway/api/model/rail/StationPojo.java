/*
 * Response wrapper whose StationResponse exposes a public Station array both directly and through
 * getStations, which returns the same array reference.
 */
package com.lorvotix.railway.api.model.rail;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.rail.station.Station;

public class StationPojo extends BasePojo<StationPojo.StationResponse> {
    public class StationResponse extends BaseResponse {

        public Station[] stations;

        public Station[] getStations() {
            return stations;
        }
    }
}
