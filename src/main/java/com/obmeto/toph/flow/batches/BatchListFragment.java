/*
 * Lists batches in a paged RecyclerView and opens the next flow step when a row is tapped, storing
 * the chosen BatchItem under FCK_BATCH_ITEM first. The ViewHolder is built once and kept across
 * view recreation: the first build wires the injected adapter to BatchListPresenter, and every
 * later onCreateView only calls restore. restore refreshes the current batch's row after a details
 * update, or reloads page 0 after FCK_WP_UPDATE, and on each run it sets the toolbar and marks
 * this section checked.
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
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class BatchListFragment extends MvpFragment implements OnBatchItemClickListener {
    /**
     * The class name doubles as the section id given to setCheckedSection.
     */
    public static final String BATCH_LIST_SECTION = BatchListFragment.class.getName();

    @Inject
    public BatchListAdapter adapter;

    @Inject
    public BatchListPresenter batchListPresenter;

    private ViewHolder viewHolder;
    @Inject
    public ActivityWithNavigation activityWithNavigation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    /**
     * Called by BatchListPresenter when page 0 starts loading and when a load fails.
     */
    public void switchLoading(boolean isLoading) {
        viewHolder.switchLoading(isLoading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder outlives the view, so returning to this screen reuses the same root and
        // adapter with its loaded pages instead of reloading; only restore runs.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_batch_list, container, false));
        } else {
            viewHolder.restore();
        }

        return viewHolder.getRootView();
    }

    @Override
    public void onBatchItemClick(BatchItem batchItem) {
        // Must be stored before nextStep so that the next step,
        // BatchDetailsPresenter.getBatchInfo, finds the chosen batch.
        flowController.setValue(FlowControllerKeys.FCK_BATCH_ITEM, batchItem);

        flowController.nextStep();
    }

    public void showBatchesLoadError() {
        // Pressing the dialog's button ends the whole flow rather than retrying.
        commonDialogs.showErrorDialog(R.string.batches_load_error_msg, null,
                (dlg, btn) -> flowController.endFlow());
    }

    /**
     * Inner, not static, so it can reach the fragment's injected adapter, presenter and
     * flowController.
     */
    public class ViewHolder {
        final RecyclerView recyclerView;
        private final View rootView;

        View getRootView() {
            return rootView;
        }

        ViewHolder(View rootView) {
            this.rootView = rootView;

            recyclerView = rootView.findViewById(R.id.batchList);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The adapter is not attached yet; it signals through the listener below when it can
            // be, and that same signal starts the first page load.
            adapter.measureHeightRecyclerView(recyclerView);

            adapter.setIsCanSetAdapterListener(() -> {
                recyclerView.setAdapter(adapter);

                batchListPresenter.loadBatches(0);
            });

            // Later pages are requested with the adapter's page number; the presenter turns page n
            // into offset 20 × n.
            adapter.setLoadMoreListener(page -> batchListPresenter.loadBatches(page));

            adapter.setOnBatchItemClickListener(BatchListFragment.this);

            // Running restore at the end of the first build also configures the window and checks
            // the flow keys on first display.
            restore();
        }

        public void switchLoading(boolean isLoading) {
            if (isLoading) {
                adapter.startAnimation();
            } else {
                adapter.stopAnimation();
            }
        }

        public void restore() {
            if (flowController != null) {
                // FCK_CURRENT_BATCH_UPDATE takes priority and is deleted after one use;
                // FCK_WP_UPDATE is only read here, so while it is present each restore reloads
                // page 0.
                if (flowController.hasKey(FlowControllerKeys.FCK_CURRENT_BATCH_UPDATE)) {
                    BatchItem batchItem = flowController.getAsBatch(FlowControllerKeys.FCK_BATCH_ITEM);

                    // Updates only the row for the batch stored by the details screen, instead of
                    // reloading the list.
                    adapter.notifyCurrentBatchChanged(batchItem);

                    flowController.deleteKey(FlowControllerKeys.FCK_CURRENT_BATCH_UPDATE);
                } else if (flowController.hasKey(FlowControllerKeys.FCK_WP_UPDATE)) {
                    batchListPresenter.loadBatches(0);
                }
            }

            // Set on every restore because other screens in the flow may change the toolbar while
            // this fragment is hidden.
            WindowConfig windowConfig = new WindowConfig()
                    .setToolbarTitleRes(R.string.batches_title)
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU);
            activityWithNavigation.configureWindow(windowConfig);

            activityWithNavigation.setCheckedSection(BATCH_LIST_SECTION);
        }
    }
}
