/*
 * Fetches the details of the selected batch and reports the outcome through the error-handling
 * base class. loadDetails does nothing without a session. Otherwise it takes the reference of the
 * delegate's current batch item and subscribes to a Single built from FetchSingleSubscriber. The
 * success and failure consumers each get this loader and the code 3.
 */
package app.batches;

import android.annotation.SuppressLint;

import com.obmeto.toph.api.FetchSingleSubscriber;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;

import api.review.ActionConsumer;
import navigation.ErrorHandler2;
import presenters.PresenterConsumer;
import session.SessionHolder;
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
        if (SessionHolder.getSession() == null) {
            return;
        }
        // The cast works because the constructor receives a BatchDetailsFragment, which extends
        // BaseFragment and exposes delegate.
        BatchItem batchItem = ((BaseFragment) fragment).delegate.getBatchItem();
        String batchRef = batchItem.reference;
        ToPhClient toPhClient = repository;
        Single.create(new FetchSingleSubscriber(toPhClient, request, batchRef)).subscribe(
                new PresenterConsumer(this, 3), new ActionConsumer(this, 3));
    }
}
