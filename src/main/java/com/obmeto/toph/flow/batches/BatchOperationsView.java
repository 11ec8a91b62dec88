/*
 * The three things BatchOperationsPresenter reads from its fragment: the list adapter, the view
 * holder that switches loading, and the flow controller.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;

public interface BatchOperationsView {
    HistoryItemAdapter getAdapter();
    BatchOperationsFragment.ViewHolder getViewHolder();

    FlowController getFlowController();
}
