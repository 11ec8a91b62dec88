/*
 * Drives a RecyclerView list that mixes data rows, splitter rows and a progress row, on top of the
 * skeleton placeholder handling of SkeletonAdapter. Loaded items are kept in cache, and their
 * count is compared against totalServerCount to decide whether scrolling should ask
 * loadMoreListener for another page. The inProgress flag adds one to the item count and turns the
 * last position into a progress row. scrollListener exists only after
 * measureHeightRecyclerViewAndItem runs, so startAnimation and stopAnimation depend on that call
 * coming first.
 */
package com.obmeto.toph.nav.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.toph.flow.history.adapters.OnLoadMoreListener;
import com.obmeto.toph.helper.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SplitterAdapter<VHI extends SkeletonGroupViewHolder,
        VHS extends SkeletonGroupViewHolder,
        VHP extends SkeletonGroupViewHolder,
        T extends ListWithSplitterItem> extends SkeletonAdapter<T, SkeletonGroupViewHolder> {
    private static final String TAG = SplitterAdapter.class.getCanonicalName();
    private static final int DATA_ITEM_VIEW = 1;
    private static final int SPLITTER_ITEM_VIEW = 2;
    private static final int PROGRESS_ITEM_VIEW = 3;
    /**
     * Loaded items, used here only for the size check against totalServerCount in onLoadMore and
     * emptied by clear.
     */
    public final List<T> cache = new ArrayList<>();
    protected EndlessRecyclerViewScrollListener scrollListener;
    /**
     * While true, getItemCount reports one extra position and getItemViewType gives the last item
     * position the progress type.
     */
    public boolean inProgress;
    public int totalServerCount = 0;
    private OnLoadMoreListener loadMoreListener;
    protected View.OnClickListener splitterAdapterItemClickListener;

    public void clear() {
        cache.clear();
        super.emptyItems();
    }

    public EndlessRecyclerViewScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(View.OnClickListener splitterAdapterItemClickListener) {
        this.splitterAdapterItemClickListener = splitterAdapterItemClickListener;
    }

    @Override
    public void measureHeightRecyclerViewAndItem(RecyclerView recyclerView, int item_height) {
        setContext(recyclerView.getContext());
        super.measureHeightRecyclerViewAndItem(recyclerView, item_height);
        // The cast assumes the RecyclerView uses a LinearLayoutManager.
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                // Paging continues only while the server has more than is cached. For example, a
                // total of 40 with 20 cached requests a page, while 40 with 40 cached does
                // nothing.
                if (totalServerCount > cache.size()) {
                    inProgress = true;
                    loadMoreListener.onLoadMore(page);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @NonNull
    @Override
    public SkeletonGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case PROGRESS_ITEM_VIEW:
                return onCreateProgressViewHolder(parent);
            case SPLITTER_ITEM_VIEW:
                return onCreateSplitterViewHolder(parent);
            case DATA_ITEM_VIEW:
                return onCreateItemViewHolder(parent);
            default:
                return onCreateOtherViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SkeletonGroupViewHolder holder, int position) {
        // Positions at or past items.size() bind nothing, such as the extra position counted while
        // inProgress is true.
        if (items.size() <= position) return;

        // While skeletons are shown, every holder is reset and its animation is posted, so it
        // starts after the view is laid out instead of binding real data.
        if (skeletonConfig.isSkeletonIsOn()) {
            holder.resetState();
            holder.skeletonGroup.post(holder.skeletonGroup::startAnimation);
        } else {
            if (holder.skeletonGroup != null) {
                holder.skeletonGroup.finishAnimation();
            }
            switch (holder.getItemViewType()) {
                case DATA_ITEM_VIEW:
                    // isLast is true for the final item or one followed by a splitter. For items
                    // [S, A, B, S, C], A gives false and both B and C give true.
                    this.onBindItemViewHolder((VHI) holder, items.get(position), position >= items.size() - 1 || !items.get(position + 1).isSplitterItem);
                    break;
                case SPLITTER_ITEM_VIEW:
                    this.onBindSplitterViewHolder((VHS) holder, items.get(position));
                    break;
                case PROGRESS_ITEM_VIEW:
                    this.onBindProgressViewHolder((VHP) holder, items.get(position));
                    break;
                default:
                    this.onBindOtherViewHolder(holder, position, items.get(position), position >= items.size() - 1 || !items.get(position + 1).isSplitterItem);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The progress check comes before the splitter check, so the last item position shows
        // progress even if that item is a splitter.
        if (inProgress && position == items.size() - 1) {
            return PROGRESS_ITEM_VIEW;
        } else if (items.size() > position && items.get(position).isSplitterItem) {
            return SPLITTER_ITEM_VIEW;
        }
        // Any other position goes to the overridable hook, which defaults to a data row.
        return getOtherViewType(position);
    }

    @Override
    public int getItemCount() {
        if (inProgress) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public void stopAnimation() {
        // Marks the current load finished on the scroll listener before the base class ends the
        // skeleton.
        scrollListener.loadDone(true);
        super.stopAnimation();
    }

    @Override
    public void startAnimation() {
        // Pauses paging so skeleton placeholders cannot trigger load-more requests.
        scrollListener.setPause(true);
        super.startAnimation();
    }

    public void onBindSplitterViewHolder(VHS holder, T item) {
    }

    public void onBindProgressViewHolder(VHP holder, T item) {
    }

    /**
     * A subclass that returns extra types here must also override onCreateOtherViewHolder, whose
     * default returns null.
     */
    public int getOtherViewType(int position) {
        return DATA_ITEM_VIEW;
    }

    public void onBindOtherViewHolder(@NonNull SkeletonGroupViewHolder holder, int position, T item, boolean isLast) {
    }

    public void onBindItemViewHolder(VHI holder, T item, boolean isLast) {
    }

    public SkeletonGroupViewHolder onCreateOtherViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public abstract VHS onCreateSplitterViewHolder(@NonNull ViewGroup parent);

    public abstract VHP onCreateProgressViewHolder(@NonNull ViewGroup parent);

    public abstract VHI onCreateItemViewHolder(@NonNull ViewGroup parent);
}
