/*
 * Adapter base that swaps its whole item list between placeholder items, shown while the skeleton
 * is on, and real data, redrawing the full list after each swap.
 */
package com.obmeto.toph.nav.adapters;

import androidx.recyclerview.widget.RecyclerView;

import io.brivenia.skeleton.master.AdapterSkeleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public abstract class SkeletonAdapter<T extends ListWithSplitterItem, VH extends RecyclerView.ViewHolder> extends AdapterSkeleton<T, VH> {

    public void emptyItems() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void startAnimation() {
        skeletonConfig.setSkeletonIsOn(true);

        // j starts at -1 and rises by one per placeholder, so with three items to show
        // createEmptyItem receives -1, 0 and 1.
        int j = -1;
        Collection<T> rs = new LinkedList<>();
        while (rs.size() < skeletonConfig.getNumberItemShow()) {
            rs.add(createEmptyItem(j));
            j++;
        }
        items = new ArrayList<>();
        items.addAll(rs);
        notifyDataSetChanged();
    }

    /**
     * Default placeholder is a plain non-splitter item; subclasses can override this to build
     * placeholders of their own item type.
     */
    protected T createEmptyItem(int j) {
        return (T) new ListWithSplitterItem(false);
    }

    /**
     * Only turns the skeleton flag off; the items stay as they are and no redraw is requested.
     */
    public void stopAnimation() {
        skeletonConfig.setSkeletonIsOn(false);
    }

    /**
     * Replaces the items with data rather than appending, and ends the skeleton state with a
     * single redraw.
     */
    public void addMoreDataAndSkeletonFinish(ArrayList<T> data) {
        skeletonConfig.setSkeletonIsOn(false);
        items = new ArrayList<>();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
