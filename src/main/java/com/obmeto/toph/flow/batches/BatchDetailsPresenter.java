/*
 * Fetches the full batch whose reference is in the flow's FCK_BATCH_ITEM, hands it to the view
 * with the terminal currency, then stores a BatchItem built from the fresh batch back under
 * FCK_BATCH_ITEM. On failure it hides the busy state, passes the error to the inherited onError
 * and logs it.
 */
package com.obmeto.toph.flow.batches;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.helper.MvpStub;

public class BatchDetailsPresenter extends DisposablePresenter {
    private final BatchDetailsView view;
    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;

    private static final String TAG = BatchDetailsPresenter.class.getName();

    public BatchDetailsPresenter(BatchDetailsView view, ToPhBuilder toPhBuilder, MvpStub mvpStub, MvpActivity mvpActivity) {
        super(mvpActivity);

        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
    }

    void getBatchInfo() {
        // Without a value from getAttToken the request is skipped, and the view gets no callback
        // at all.
        if (mvpActivity.getMvpStub().getAttToken() == null) {
            return;
        }

        // Reads the item placed earlier, for example by BatchListFragment.onBatchItemClick before
        // it calls nextStep.
        BatchItem batchItem = view.getFlowController().getAsBatch(FlowControllerKeys.FCK_BATCH_ITEM);

        // Success goes to handleBatchInfo; any error goes to the lambda below.
        toPhBuilder.GetBatch(mvpStub, batchItem.getReference())
                .subscribe(this::handleBatchInfo,
                        e -> {
                            view.hideBusy();

                            onError(e);

                            Log.e(TAG, "requestCurrentBatch: ", e);
                        });
    }

    private void handleBatchInfo(final DataEntities.Batch batch) {
        view.hideBusy();

        // The currency passed on comes from the terminal details, not from the batch.
        view.showBatchDetails(batch, mvpStub.getTerminalDetails().currency);

        BatchItem batchItem = new BatchItem(batch);

        // Replaces the stored item, so later reads such as BatchListFragment.restore see the
        // refreshed batch.
        view.getFlowController().setValue(FlowControllerKeys.FCK_BATCH_ITEM, batchItem);
    }
}
