/*
 * Response wrapper whose ReservationResponse carries one Reservation plus a Session, which
 * resolves to this package's Session class, not the train subpackage one.
 */
package com.lorvotix.railway.api.model.rail;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class ReservationPojo extends BasePojo<ReservationPojo.ReservationResponse> {
    public class ReservationResponse extends BaseResponse {
        private Reservation reservation;
        private Session session;

        public Reservation getReservation() {
            return reservation;
        }

        public Session getSession() {
            return session;
        }
    }
}
