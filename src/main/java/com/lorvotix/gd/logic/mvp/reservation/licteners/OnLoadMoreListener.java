/*
 * Single no-argument callback, onLoadMore, for a load-more event.
 */
package com.lorvotix.gd.logic.mvp.reservation.licteners;

public interface OnLoadMoreListener {
    void onLoadMore();
}
