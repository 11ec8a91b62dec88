/*
 * Asks a subclass for the next page when a downward scroll brings the list within two items of its
 * end. The loading flag stops repeated requests, and only a subclass can clear it once its page
 * arrives; pageCount counts the requests made.
 */
package app.util2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int pageCount = 0;
    public boolean loading = false;
    public final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final synchronized void onScrolled(RecyclerView view, int dx, int dy) {
        // Upward scrolls cannot reach the end, so they are ignored.
        if (dy < 0) {
            return;
        }

        int visibleItemCount = view.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Example: 20 items, 5 on screen and the first visible at position 13 gives 15 <= 15, so a
        // load starts; at position 12 it does not.
        if (!loading && totalItemCount - visibleItemCount <= pastVisibleItems + 2) {
            ++pageCount;
            // Posting runs the callback after this scroll event, and it reads pageCount only when
            // it runs; the first request passes 1.
            view.post(() -> onLoadMore(pageCount));
            loading = true;
        }
    }

    public abstract void onLoadMore(int pageCount);
}
