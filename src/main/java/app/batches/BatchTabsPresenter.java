/*
 * Presenter for BatchTabsFragment that keeps the API client and the activation manager.
 * EmailReportClickListener uses them to send the batch report, and error handling comes from
 * ErrorHandler2 with the batches activity.
 */
package app.batches;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.batches.BatchesActivity;

import navigation.ErrorHandler2;
import app.util2.ActivationManager;

public final class BatchTabsPresenter extends ErrorHandler2 {

    public static final int FIRST_PAGE = 0;
    public final BatchTabsFragment fragment;
    public final ToPhClient api;
    public final ActivationManager callback;

    public BatchTabsPresenter(BatchTabsFragment fragment, ToPhClient api, ActivationManager callback, BatchesActivity activity) {
        super(activity);
        this.fragment = fragment;
        this.api = api;
        this.callback = callback;
    }
}
