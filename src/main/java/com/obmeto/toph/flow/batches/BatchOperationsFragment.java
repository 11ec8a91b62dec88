/*
 * Shows a paged list of a batch's transactions using HistoryItemAdapter in the batch list layout.
 * onCreateView wires the adapter so that, once it signals it can be set, it is attached and page 0
 * is requested from BatchOperationsPresenter, with later pages requested by page number. On an
 * update notice it reads the FCK_WP_UPDATE string, tells the adapter that item changed, and
 * deletes the key. Presenter subscriptions are disposed in onDestroy.
 */
package com.obmeto.toph.flow.batches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.fragment.MvpFragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class BatchOperationsFragment extends MvpFragment implements BatchOperationsView,
        View.OnClickListener, com.obmeto.toph.flow.batches.OnBatchUpdateFragmentListener {
    private static final String TAG = BatchOperationsFragment.class.getName();

    @Inject
    BatchOperationsPresenter presenter;
    @Inject
    HistoryItemAdapter adapter;
    @Inject
    public BatchesActivity activityWithNavigation;
    private ViewHolder viewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        // Disposes the presenter's subscriptions before the fragment is torn down, so no reply
        // arrives at a destroyed view.
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the batch list layout and its batchList RecyclerView; a new holder is built each
        // time the view is created.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_batch_list, container, false));

        adapter.measureHeightRecyclerView(viewHolder.recyclerView);
        // The adapter is attached only on its own signal, and that same signal requests the first
        // page.
        adapter.setIsCanSetAdapterListener(() -> {
            viewHolder.recyclerView.setAdapter(adapter);

            presenter.getBatchTransactions(0);
        });
        adapter.setLoadMoreListener(page -> presenter.getBatchTransactions(page));

        // Item clicks are routed to this fragment's onClick.
        adapter.setOnItemClickListener(this);

        return viewHolder.getRootView();
    }

    /**
     * Part of BatchOperationsView, giving callers the holder and with it the loading toggle.
     */
    @Override
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public HistoryItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onBatchUpdateFragment() {
        FlowController fc = getFlowController();

        String wp_update = fc.getAsString(FlowControllerKeys.FCK_WP_UPDATE);

        // A null value means no update is pending, and nothing changes.
        if (wp_update != null) {
            adapter.notifyItemChange(wp_update);

            // Once deleted, the key is no longer seen by checks made later, such as
            // BatchDetailsFragment.onBatchUpdateFragment or BatchListFragment.restore.
            fc.deleteKey(FlowControllerKeys.FCK_WP_UPDATE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {
        final RecyclerView recyclerView;
        private final View rootView;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View rootView) {
            this.rootView = rootView;

            recyclerView = rootView.findViewById(R.id.batchList);

            // The layout manager takes the root view's context, so this works without going
            // through the fragment's getContext.
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        }

        /**
         * Loading state is shown by the adapter's animation, not by a separate view.
         */
        public void switchLoading(boolean isLoading) {
            if (isLoading) {
                adapter.startAnimation();
            } else {
                adapter.stopAnimation();
            }
        }

    }
}
