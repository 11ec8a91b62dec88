/*
 * Callback that receives a page number when more history should load.
 */
package com.obmeto.toph.flow.history.adapters;

public interface OnLoadMoreListener {
    void onLoadMore(int page);
}
