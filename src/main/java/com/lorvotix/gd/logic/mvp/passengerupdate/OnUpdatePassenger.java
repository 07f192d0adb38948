/*
 * Outcome callback for a passenger update or delete: success, a failure description from the
 * server, or a transport error.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

public interface OnUpdatePassenger {
    void onSuccess();

    void onFailure(String description);

    void onError(Throwable t);
}
