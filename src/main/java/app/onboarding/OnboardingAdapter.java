/*
 * Shows onboarding pages inside a RecyclerView by inflating one layout that holds every page and,
 * for each position, making only that position's page opaque. Pages are described by PageItem
 * entries in items. Each PageHolder looks up all pages and wires their click listeners once, when
 * it is created. So items must be filled before the first holder is made, and later additions
 * reach only holders created afterwards.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import ru.melrano.taponphone.R;

public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.PageHolder> {

    /**
     * Positions map one-to-one to entries, and each pageId must name a view in
     * layout_onboard_page.
     */
    public final ArrayList<PageItem> items = new ArrayList<>();

    public OnboardingAdapter() {}

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_onboard_page, parent, false);

        // The holder gets the whole list, not one item, because every inflated root contains all
        // pages.
        return new PageHolder(root, items);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        final PageItem item = items.get(position);

        // Only the page matching this position is shown; the others are made transparent
        for (View pageView : holder.pageViews) {
            // For example, if position 2 holds page id P, the view with id P gets alpha 1 and
            // every other page view gets 0.
            final boolean isPageVisible = pageView.getId() == item.pageId;
            pageView.setAlpha(isPageVisible
                    ? 1.0f
                    : 0.0f);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {

        public final ArrayList<View> pageViews = new ArrayList<>();
        public final ArrayList<View> clickableViews = new ArrayList<>();

        public PageHolder(View root, ArrayList<PageItem> items) {
            super(root);

            for (PageItem item : items) {
                final View page = root.findViewById(item.pageId);
                pageViews.add(page);

                // Items with no clickable ids or no listener get no click wiring, and ids not
                // found inside the page are skipped rather than recorded.
                if (item.clickableIds.length > 0 && item.clickListener != null) {
                    for (int id : item.clickableIds) {
                        final View clickable = page.findViewById(id);
                        if (clickable != null) {
                            clickable.setOnClickListener(item.clickListener);
                            clickableViews.add(clickable);
                        }
                    }
                }
            }
        }
    }

    public static final class PageItem {

        public final int pageId;
        public final View.OnClickListener clickListener;
        public final int[] clickableIds;

        public PageItem(int pageId, View.OnClickListener clickListener, int... clickableIds) {
            this.pageId = pageId;
            this.clickListener = clickListener;
            this.clickableIds = clickableIds;
        }
    }
}
