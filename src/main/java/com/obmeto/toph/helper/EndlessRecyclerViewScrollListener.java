package com.obmeto.toph.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page when the list is scrolled near its end. After each request the owner must
 * call loadDone, or no further page is requested.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = EndlessRecyclerViewScrollListener.class.getName();
    private int previousTotal = 0;
    private boolean loading = false; // True if we are still waiting for the last set of data to load.
    private int currentPage = 0;
    private final LinearLayoutManager mLinearLayoutManager;


    public EndlessRecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public synchronized void onScrolled(final RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Upward scrolls never trigger loading.
        if (dy < 0) {
            return;
        }
        int visibleItemCount = view.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Example: 20 items, 5 visible, first visible at 13 gives 15 <= 15, so loading starts.
        if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 2))) { // within 2 items of the end
            // End has been reached
            //start loading
            currentPage++;
            // Posted so that adapter changes made by onLoadMore run after the scroll callback has
            // returned.
            view.post(() -> onLoadMore(currentPage));
            loading = true;
        }
    }

    public void resetState() {
        currentPage = 0;
        loading = false;
    }

    /**
     * Reuses the loading flag. Passing false also ends any load in progress.
     */
    public void setPause(boolean pause) {
        this.loading = pause;
    }

    /**
     * With needRetry the page counter steps back, so the next trigger asks for the same page
     * again. Does nothing when no load is pending.
     */
    public void loadDone(boolean needRetry) {
        if (loading) {
            if (needRetry) {
                currentPage--;
            }
            loading = false;
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);
}
