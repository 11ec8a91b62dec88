/*
 * Fetches one batch by the reference of the batch item held in the flow and draws it into the
 * details fragment. The request is built from the client and activation manager; a result goes to
 * showBatch, and a failure goes to an ActionConsumer bound to this error handler.
 */
package app.batches;

import android.annotation.SuppressLint;

import com.obmeto.toph.api.BatchOnSubscribe;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.flow.batches.adapters.BatchItemsInfoAdapter;

import api.review.ActionConsumer;
import app.flow.callbacks.FlowKey;
import navigation.ErrorHandler2;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import io.reactivex.Single;

public final class BatchDetailsLoader extends ErrorHandler2 {

    public final BatchDetailsView fragment;
    public final ToPhClient repository;
    public final ActivationManager request;

    public BatchDetailsLoader(BatchDetailsFragment view, ToPhClient repository, ActivationManager batchParams, BatchesActivity activity) {
        super(activity);
        this.fragment = view;
        this.repository = repository;
        this.request = batchParams;
    }

    @SuppressLint("CheckResult")
    public final void loadDetails() {
        // Without a session token nothing is requested, and the container stays as inflated.
        if (request.getSessionToken() == null) {
            return;
        }
        // The view is cast to BaseFragment to reach the shared flow delegate, so the view passed
        // to the constructor must be one.
        BatchItem batchItem = ((BaseFragment) fragment).delegate.getBatchItem();
        String batchRef = batchItem.reference;
        ToPhClient toPhClient = repository;
        // No schedulers are set here, so the threads used depend on BatchOnSubscribe; the returned
        // disposable is not kept, hence the suppressed lint check.
        Single.create(new BatchOnSubscribe(toPhClient, request, batchRef)).subscribe(
                this::showBatch, new ActionConsumer(this, 3));
    }

    /**
     * Hides the busy dialog, draws the batch into the details container and stores a fresh item
     * for it, which the list's refresh reads to update its row.
     */
    private void showBatch(DataEntities.Batch batch) {
        BaseFragment view = (BaseFragment) fragment;
        view.bindPresenter();
        // The currency comes from the terminal details held by the activation manager.
        new BatchItemsInfoAdapter(((BatchDetailsFragment) view).views.layout)
                .setBatchInfo(batch, request.terminalDetails.currency);
        view.delegate.batchObjects.put(FlowKey.FCK_BATCH_ITEM, new BatchItem(batch));
    }
}
