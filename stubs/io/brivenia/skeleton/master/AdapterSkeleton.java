// Stand-in for the skeleton-loading library's RecyclerView adapter base
// (io.brivenia.skeleton.master), which is not served. It holds the rows and the placeholder
// settings, works out how many placeholder rows fill the list, and tells its listener when that
// is done.
package io.brivenia.skeleton.master;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class AdapterSkeleton<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    public ArrayList<T> items = new ArrayList<>();
    protected final SkeletonConfig skeletonConfig = new SkeletonConfig();
    protected IsCanSetAdapterListener isCanSetAdapterListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsCanSetAdapterListener(IsCanSetAdapterListener isCanSetAdapterListener) {
        this.isCanSetAdapterListener = isCanSetAdapterListener;
    }

    /**
     * Once the list has been laid out, sets the number of placeholder rows to as many rows of the
     * given layout as fill the list (rounded up), at least one, then tells the listener that the
     * adapter can be set. Without a size the screen stands in for the list.
     */
    public void measureHeightRecyclerViewAndItem(final RecyclerView recyclerView, final int itemLayout) {
        recyclerView.post(() -> {
            measure(recyclerView, itemLayout);
            if (isCanSetAdapterListener != null) {
                isCanSetAdapterListener.isCanSet();
            }
        });
    }

    private void measure(RecyclerView recyclerView, int itemLayout) {
        View item = LayoutInflater.from(context).inflate(itemLayout, recyclerView, false);
        int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = item.getMeasuredHeight();
        int listHeight = recyclerView.getHeight() > 0 ? recyclerView.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        int rows = itemHeight > 0 ? (listHeight + itemHeight - 1) / itemHeight : 1;
        skeletonConfig.setNumberItemShow(Math.max(1, rows));
    }
}
