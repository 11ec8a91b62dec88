/*
 * Sends a batch's transaction report to an email address and shows the outcome on the pager
 * fragment's activity. While the request runs the fragment shows its busy state, which is cleared
 * however the request ends. Success shows a snackbar that names the address, and failures go to
 * the shared onError handling.
 */
package com.obmeto.toph.flow.batches;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.helper.MvpStub;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BatchPagerPresenter extends DisposablePresenter {
    private static final String TAG = BatchPagerPresenter.class.getName();
    private final BatchPagerFragment view;
    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;


    public BatchPagerPresenter(BatchPagerFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub, BatchesActivity activity) {
        // The batches activity becomes mvpActivity in the base class, which supplies the dialogs
        // and strings used below.
        super(activity);

        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
    }

    void emailBatchTrxnsReport(String email, String reference) {
        // Because of observeOn, the callbacks run on the main thread and can show dialogs;
        // doFinally hides the busy state on success, error or disposal alike, and the disposable
        // joins the presenter's composite.
        addCompositeDisposable(toPhBuilder
                .EmailBatchTransactionsReport(mvpStub, reference, email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showBusy())
                .doFinally(view::hideBusy)
                .subscribe(() -> mvpActivity.commonDialogs.showSnackBar(mvpActivity.getString(R.string.email_report_dialog_success, email)),
                        e -> {
                            // The error goes to the base handler first, which may show a dialog,
                            // and is then logged.
                            onError(e);
                            Log.e(TAG, "emailTransactionsReport: ", e);
                        }));
    }
}
