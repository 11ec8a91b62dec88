/*
 * Loads one page of batches for the batch list fragment and shows it through the fragment's
 * adapter. The first batch on the page whose closed field is null gets its details fetched, and
 * that detail's amount is copied into the row's hostAmount before the page is emitted. The stream
 * runs on the io scheduler, waits 500 ms, passes through LoaderTransformer and is delivered on the
 * main thread. The subscription is registered with the base presenter's composite disposable.
 */
package com.obmeto.toph.flow.batches;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.LoaderTransformer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BatchListPresenter extends DisposablePresenter {
    /**
     * LOADER_ID keys this stream in LoaderTransformer. Pages hold 20 batches.
     */
    private static final int LOADER_ID = 11,
            PER_PAGE_BATCHES_COUNT = 20;
    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;
    private final BatchListFragment view;
    private static final String TAG = BatchListPresenter.class.getName();

    /**
     * Holds the page from the first stage so the second stage can patch and emit it; each call to
     * loadBatches overwrites it.
     */
    private DataEntities.PagedBatches loadPagedBatches;

    public BatchListPresenter(BatchListFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub, MvpActivity mvpActivity) {
        super(mvpActivity);

        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
    }

    /**
     * Loads batches using given page number (0..n)
     *
     * @param page page to load
     */
    public void loadBatches(final int page) {
        // Only the first page turns on the loading indicator.
        if (page == 0) {
            view.switchLoading(true);
        }

        // The offset is page times 20, computed as long, so page 2 requests 20 batches starting at
        // offset 40.
        addCompositeDisposable(toPhBuilder.GetBatches(mvpStub, (long) PER_PAGE_BATCHES_COUNT * page, (long) PER_PAGE_BATCHES_COUNT)
                .flatMap(batches -> {
                    loadPagedBatches = batches;

                    DataEntities.BatchShort currentBatchShort = null;

                    // Picks the first batch whose closed is null; only that one gets a detail
                    // request.
                    for (DataEntities.BatchShort short_ : batches.items) {
                        if (short_.closed == null) {
                            currentBatchShort = short_;

                            break;
                        }
                    }

                    final Single<DataEntities.Batch> batch$;

                    if (currentBatchShort != null) {
                        batch$ = toPhBuilder.GetBatch(mvpStub, currentBatchShort.reference);
                    } else {
                        // With no open batch, an empty Batch keeps the chain going, and the next
                        // stage's reference check decides whether anything is patched.
                        batch$ = Single.just(new DataEntities.Batch());
                    }

                    return batch$;
                })
                .flatMapObservable(batch -> {
                    // A null or empty reference skips patching, and the page is emitted as
                    // fetched.
                    if (batch.reference != null && !batch.reference.isEmpty()) {
                        for (DataEntities.BatchShort short_ : loadPagedBatches.items) {
                            if (short_.reference.equals(batch.reference)) {
                                short_.hostAmount = batch.amount;

                                break;
                            }
                        }
                    }

                    return Observable.just(loadPagedBatches);
                })
                .delay(500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .compose(new LoaderTransformer<>(LOADER_ID, view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataEntities.PagedBatches>() {
                    @Override
                    public void onNext(DataEntities.PagedBatches batches) {
                        view.adapter.addMoreData(batches);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base presenter first, then the loading indicator is
                        // turned off and an error is shown, even for later pages.
                        BatchListPresenter.this.onError(e);

                        Log.e(TAG, "On Error", e);

                        view.switchLoading(false);

                        view.showBatchesLoadError();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Loading completed!");
                    }
                }));
    }
}
