/*
 * Shows the list of batches and keeps it in step with changes made on the details screen. Its view
 * holder is created once and reused: a later onCreateView only calls refresh on it. Creating the
 * holder wires the adapter so the first page loads once the list is measured, further pages load
 * on scroll, and adapter events come back to this fragment. Each refresh reads the flow flags,
 * updates the rows, and sets the toolbar title and the checked menu section.
 */
package app.batches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import batches.BatchListAdapter;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.nav.ActivityWithNavigation;
import dagger.android.support.AndroidSupportInjection;
import app.flow.callbacks.FlowKey;
import app.adapters.TaskAdapter;
import ui.menu.MenuIconAlpha;
import ru.melrano.taponphone.R;
import app.ui.BaseFragment;

public class BatchListFragment extends BaseFragment implements BatchListView {
    public static final int ZERO_INDEX;
    public BatchListViews views;
    public BatchListAdapter adapter;
    public BatchPageLoader pageLoader;
    public ActivityWithNavigation navigation;

    static {
        ZERO_INDEX = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the holder keeps the rows already loaded; a returning fragment only refreshes
        // them instead of rebuilding the list.
        BatchListViews current = this.views;
        if (current == null) {
            this.views = new BatchListViews(inflater.inflate(R.layout.fragment_batch_list, container, false));
        } else {
            current.refresh();
        }
        return this.views.root;
    }

    public final class BatchListViews {
        public final BatchListFragment fragment = BatchListFragment.this;
        public final View root;
        public final RecyclerView recyclerView;

        public BatchListViews(View view) {
            this.root = view;
            this.recyclerView = (RecyclerView) view.findViewById(R.id.batchList);
            BatchListFragment.this.getContext();
            this.recyclerView.setLayoutManager(new LinearLayoutManager(BatchListFragment.this.getContext()));
            adapter.measureHeightRecyclerViewAndItem(recyclerView, R.layout.list_item_batch);
            // The adapter is attached, and the first page requested, once the list is measured.
            adapter.setIsCanSetAdapterListener(() -> {
                recyclerView.setAdapter(adapter);
                pageLoader.loadPage(0);
            });
            adapter.setLoadMoreListener(new TaskAdapter(this, 13)::onPageRequested);
            adapter.presenter = BatchListFragment.this;
            // refresh also runs at creation, which is what configures the toolbar the first time.
            refresh();
        }

        public final void refresh() {
            // The current-batch flag wins: when it and FCK_WP_UPDATE are both set, only the open
            // row is patched and the full reload is skipped.
            if (delegate != null && delegate.hasValue(FlowKey.FCK_CURRENT_BATCH_UPDATE)) {
                BatchItem newBatch = delegate.getBatchItem();
                int i = 0;
                // Only the first item with no closed date gets the new host amount; with items
                // [open, closed, closed] only index 0 changes. If none matches, no row changes but
                // the flag is still removed.
                while (true) {
                    if (i >= adapter.items.size()) {
                        break;
                    }
                    BatchItem batchItem = adapter.items.get(i);
                    if (batchItem.closed == null) {
                        batchItem.hostAmount = newBatch.hostAmount;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
                delegate.removeValue(FlowKey.FCK_CURRENT_BATCH_UPDATE);
            } else if (delegate != null && delegate.hasValue(FlowKey.FCK_WP_UPDATE)) {
                // FCK_WP_UPDATE is left in place here, so the same update is seen again on every
                // later refresh until something else removes it.
                pageLoader.loadPage(0);
            }
            // The toolbar is set on every refresh, so it is restored when the fragment comes back.
            MenuIconAlpha config = new MenuIconAlpha();
            config.sixthIndex = ru.melrano.taponphone.R.string.batches_title;
            config.fifthIndex = 1;
            navigation.configToolbar(config);
            navigation.setCheckedSection("je.d");
        }
    }
}
