/*
 * Loads the transactions of the batch held in the flow controller one page at a time and appends
 * each received page to the view's adapter. Each request asks toPhBuilder for the batch's
 * transactions with a HistoryFilter that sets only the page number, waits 500 ms, passes through a
 * LoaderTransformer keyed by LOADER_ID, runs on the io scheduler and delivers on the main thread.
 * Subscriptions are added to the parent's composite disposable, and destroyLoader releases the
 * loader under the same id. HTTP 400 and 403 errors show the server message in a dialog, and other
 * codes go to the parent handler.
 */
package com.obmeto.toph.flow.batches;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.flow.history.HistoryFilter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.LoaderTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BatchOperationsPresenter extends DisposablePresenter {
    private static final String TAG = BatchOperationsPresenter.class.getName();
    /**
     * LoaderTransformer keys its cached request by this id. destroyLoader must pass the same id to
     * release it.
     */
    private static final int LOADER_ID = 10;
    private final BatchOperationsView view;
    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;

    @Inject
    public BatchOperationsPresenter(BatchOperationsFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
        // The fragment's host activity must be an MvpActivity, or this cast throws
        // ClassCastException.
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
    }

    public void destroyLoader(MvpFragment mvpFragment) {
        mvpFragment.getLoaderManager().destroyLoader(LOADER_ID);
    }

    public void getBatchTransactions(int pageNumber) {
        // The batch item must already be stored under FCK_BATCH_ITEM, because its reference
        // chooses which batch is fetched.
        BatchItem batchItem = view.getFlowController().getAsBatch(FlowControllerKeys.FCK_BATCH_ITEM);
        // Only page 0 switches the loading indicator on, so later pages are appended without it.
        if (pageNumber == 0) {
            view.getViewHolder().switchLoading(true);
        }

        HistoryFilter historyFilter = new HistoryFilter.Builder()
                .pageNumber(pageNumber)
                .build();

        addCompositeDisposable(toPhBuilder.GetBatchTrxns(mvpStub, batchItem.getReference(), historyFilter)
                .delay(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .toObservable()
                .compose(new LoaderTransformer<>(LOADER_ID, (Fragment)view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataEntities.PagedTransactions>() {
                    @Override
                    public void onNext(DataEntities.PagedTransactions pagedTransactions) {
                        Log.d(TAG, "On Next");
                        view.getAdapter().addMoreData(pagedTransactions);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "On Error", e);
                        // The outer class is named here because a bare onError would call this
                        // observer's own method again.
                        BatchOperationsPresenter.this.onError(e);
                        view.getViewHolder().switchLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Loading completed!");
                    }
                })
        );
    }

    @Override
    public void onHttpError(HttpException error) {
        switch (error.getCode()){
            // Cases 400 and 403 share one branch and show the error's own message.
            case 400:
            case 403:
                mvpActivity.commonDialogs.showErrorDialog(error.getMessage());
                break;
            default:
                super.onHttpError(error);
        }
    }
}
