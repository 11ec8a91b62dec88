/*
 * Shows a paged transaction history in a RecyclerView. The adapter measures the list first, and
 * only then attaches itself and asks the page presenter for the first page; later pages are
 * requested through a load-more listener. On reload, a reference stored under FCK_WP_UPDATE makes
 * the adapter refresh the matching entry, and the key is then removed so it is handled once. The
 * presenter's subscriptions are cleared when the fragment is destroyed.
 */
package app.batches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.android.support.AndroidSupportInjection;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import history.TransactionHistoryAdapter;
import app.adapters.TaskAdapter;
import ru.melrano.taponphone.R;
import app.ui.BaseFragment;

public class BatchHistoryFragment extends BaseFragment implements View.OnClickListener, Reloadable {
    public BatchPagePresenter pagePresenter;
    public TransactionHistoryAdapter adapter;
    public BatchHistoryViews views;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        views = new BatchHistoryViews(inflater.inflate(R.layout.fragment_batch_list, container, false));

        adapter.measureHeightRecyclerViewAndItem(views.recyclerView, R.layout.list_item_history);
        // The adapter is attached, and the first page requested, once the list is measured.
        adapter.setIsCanSetAdapterListener(() -> {
            views.recyclerView.setAdapter(adapter);
            pagePresenter.loadPage(BatchPagePresenter.FIRST_PAGE);
        });
        // Page requests from scrolling are forwarded through a TaskAdapter built with this
        // fragment.
        adapter.setLoadMoreListener(new TaskAdapter(this, 14)::onPageRequested);
        adapter.setOnItemClickListener(this);

        return views.root;
    }

    @Override
    public final void onDestroy() {
        // Pending requests are cleared before the fragment goes away, so no page result is
        // delivered to a destroyed screen.
        pagePresenter.clearSubscriptions();
        super.onDestroy();
    }

    @Override
    public final void reload() {
        FlowController flowController = delegate;
        String updateRef = flowController.getString(FlowKey.FCK_WP_UPDATE);
        if (updateRef != null) {
            adapter.refreshByReference(updateRef);
            // With the key removed, a second reload without a new update does nothing.
            flowController.removeValue(FlowKey.FCK_WP_UPDATE);
        }
    }

    @Override
    public final void onClick(View v) {}

    public final class BatchHistoryViews {

        public final View root;
        public final RecyclerView recyclerView;

        public BatchHistoryViews(View view) {
            this.root = view;
            this.recyclerView = (RecyclerView) view.findViewById(R.id.batchList);

            view.getContext();
            // A vertical linear layout is needed before the adapter is attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }
}
