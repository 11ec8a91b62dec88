/*
 * Loads a batch's transaction history one page at a time and hands each page to the history
 * fragment's adapter. loadPage reads the batch reference from the fragment's delegate and builds a
 * paging filter of 20 records per page. It runs a TransactionsRequest on the IO scheduler and
 * delivers the results on the main thread. Each subscription goes through addSubscription from the
 * ErrorHandler2 base. Failures go to handleError, and HTTP 400 and 403 are shown straight away in
 * an error dialog.
 */
package app.batches;

import android.util.Log;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.utils.LoaderTransformer;

import app.flow.PeriodFilter;
import history.TransactionHistoryAdapter;
import navigation.ErrorHandler2;
import requests.TransactionsRequest;
import app.util2.ActivationManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class BatchPagePresenter extends ErrorHandler2 {

    public static final int FIRST_PAGE = 0;
    public final BatchHistoryFragment fragment;
    public final ToPhClient api;
    public final ActivationManager callback;

    public BatchPagePresenter(BatchHistoryFragment fragment, ToPhClient api, ActivationManager callback) {
        // The fragment's activity is cast to MvpActivity, so the fragment must sit in an
        // MvpActivity when the presenter is built, or the cast throws.
        super((MvpActivity) fragment.getActivity());
        this.fragment = fragment;
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void handleHttpError(HttpException e) {
        int code = e.getCode();
        // For 400 and 403 the server's own message is shown with no further handling; every other
        // code falls through to the base handler.
        if (code == 400 || code == 403) {
            activity.dialogManager.showErrorDialog(e.getMessage(), null, null);
        } else {
            super.handleHttpError(e);
        }
    }

    /**
     * page is zero-based. Page 0 puts placeholder rows in place of the old ones first, so a reload
     * starts clean instead of appending to the old rows.
     */
    public final void loadPage(int page) {
        BatchItem batchItem = fragment.delegate.getBatchItem();
        String reference = batchItem.reference;

        if (page == FIRST_PAGE) {
            fragment.adapter.startAnimation();
        }

        Integer pageNumber = page;
        if (pageNumber == null) {
            pageNumber = 0;
        }
        Integer maxRecords = 20;
        // The third argument is maxRecords * pageNumber, so page 3 passes 60 and 20 along with the
        // page number 3.
        PeriodFilter filter = new PeriodFilter(null, null, maxRecords * pageNumber, maxRecords, pageNumber);

        // Single.create defers the request until subscription; the 500 ms delay runs on the IO
        // scheduler, and observeOn keeps the adapter calls on the UI thread.
        addSubscription(Single.create(new TransactionsRequest(api, callback, reference, filter))
                .delay(500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .toObservable()
                .compose(new LoaderTransformer<>(10, fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataEntities.PagedTransactions>() {
                    @Override
                    public final void onNext(DataEntities.PagedTransactions data) {
                        Log.d("je.g", "On Next");
                        // A first-page reload has already swapped in placeholder rows, so this
                        // page fills a fresh list instead of extending the old one.
                        fragment.adapter.addPage(data);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        Log.e("je.g", "On Error", e);
                        handleError(e);
                        TransactionHistoryAdapter adapter = fragment.adapter;
                        // Rolls back the page counter of a failed request in flight; the
                        // placeholder rows are hidden on every error, even when there was
                        // nothing to roll back.
                        adapter.stopAnimation();
                    }

                    @Override
                    public final void onComplete() {
                        Log.d("je.g", "Loading completed!");
                    }
                }));
    }
}
