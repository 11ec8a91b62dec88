/*
 * Shows the details of one batch: once the view exists it asks BatchDetailsPresenter to fetch the
 * batch, and the presenter calls back showBatchDetails, which draws it into the info container.
 * Injection runs in onAttach, so the presenter and navigation fields are set before onCreateView
 * and onViewCreated use them. onBatchUpdateFragment reloads the batch only when the flow
 * controller holds FCK_WP_UPDATE, and then sets FCK_CURRENT_BATCH_UPDATE, which
 * BatchListFragment.restore reads to refresh that batch's row.
 */
package com.obmeto.toph.flow.batches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.batches.adapters.BatchItemsInfoAdapter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class BatchDetailsFragment extends MvpFragment implements BatchDetailsView, OnBatchUpdateFragmentListener {
    /**
     * Holds the inflated root and the layout that the batch info rows are drawn into, found once
     * by id.
     */
    private static class ViewHolder {
        private final View rootView;
        private final LinearLayout lyBatchInfoContainer;

        public View getRootView() {
            return rootView;
        }

        public LinearLayout getLyBatchInfoContainer() {
            return lyBatchInfoContainer;
        }

        ViewHolder(View rootView) {
            this.rootView = rootView;
            lyBatchInfoContainer = rootView.findViewById(R.id.lyBatchInfoContainer);
        }
    }

    /**
     * Assigned in onCreateView; showBatchDetails draws through it.
     */
    private ViewHolder viewHolder;

    @Inject
    public ActivityWithNavigation activityWithNavigation;
    @Inject
    public BatchDetailsPresenter batchDetailsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_batch_details, container, false));
        return viewHolder.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts here rather than in onCreateView because the reply is drawn into the
        // holder's container, which exists from this point.
        batchDetailsPresenter.getBatchInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the injected fields, including the inherited commonDialogs, before any view
        // callback reads them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void showBatchDetails(DataEntities.Batch batch, int currency) {
        // A new adapter is built over the same container on each call; setBatchInfo fills it from
        // the batch and the currency code that the presenter takes from the terminal details.
        BatchItemsInfoAdapter adapter = new BatchItemsInfoAdapter(viewHolder.getLyBatchInfoContainer());
        adapter.setBatchInfo(batch, currency);
    }

    public void onPause() {
        super.onPause();

        // Hides the busy dialog whenever the fragment pauses; commonDialogs is inherited from
        // MvpFragment.
        commonDialogs.hideBusyDialog();
    }

    @Override
    public void onBatchUpdateFragment() {
        if (getFlowController().hasKey(FlowControllerKeys.FCK_WP_UPDATE)) {
            batchDetailsPresenter.getBatchInfo();
            // The flag is set as soon as the request is issued; the refreshed FCK_BATCH_ITEM is
            // stored only later, when the presenter's handleBatchInfo receives the reply.
            getFlowController().setValue(FlowControllerKeys.FCK_CURRENT_BATCH_UPDATE, true);
        }
    }
}
