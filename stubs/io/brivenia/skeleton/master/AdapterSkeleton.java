// Stand-in for the skeleton-loading library's RecyclerView adapter base
// (io.brivenia.skeleton.master), which is not served. It holds the rows and the placeholder
// settings, and works out how many placeholder rows fill the list.
package io.brivenia.skeleton.master;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class AdapterSkeleton<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected ArrayList<T> items = new ArrayList<>();
    protected final SkeletonConfig skeletonConfig = new SkeletonConfig();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets the number of placeholder rows to as many rows of the given layout as fill the list
     * (rounded up), at least one. Before the list is laid out the screen height stands in for it.
     */
    public void measureHeightRecyclerViewAndItem(RecyclerView recyclerView, int itemLayout) {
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
