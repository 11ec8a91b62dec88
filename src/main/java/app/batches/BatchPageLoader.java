/*
 * Loads pages of batches for the list fragment and turns them into rows grouped under month
 * headers. A page number becomes an offset of 20 per page; the request passes through config and
 * multi-step mapping, a fixed 500 ms delay and a loader transformer, runs on the IO scheduler and
 * delivers on the main thread. Results build up in the adapter's cache, and every page regroups
 * the whole cache and hands the result to the adapter. A failure stops the placeholder animation
 * and shows an error dialog. Each subscription is registered through addSubscription.
 */
package app.batches;

import android.util.Log;

import batches.BatchListAdapter;
import com.obmeto.toph.api.BatchesOnSubscribe;
import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.utils.LoaderTransformer;
import app.flow.callbacks.ActionDialogListener;
import app.appcode.flow.ConfigFunction;
import navigation.ErrorHandler2;
import app.util2.ActivationManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class BatchPageLoader extends ErrorHandler2 {
    public static final int DEFAULT_PAGE;
    public DataEntities.PagedBatches pagedBatches;
    public final BatchListFragment fragment;
    public final ToPhClient repository;
    public final ActivationManager request;

    static {
        DEFAULT_PAGE = 0;
    }

    public BatchPageLoader(BatchListFragment fragment, ToPhClient repository,
                           ActivationManager activationManager, BatchesActivity activity) {
        super(activity);
        this.fragment = fragment;
        this.repository = repository;
        this.request = activationManager;
    }

    public final void loadPage(int i) {
        BatchListFragment listFragment = this.fragment;
        if (i == 0) {
            // The placeholder animation starts only for the first page.
            listFragment.adapter.startAnimation();
        }
        // 20 batches per page: page 2 starts at offset 40.
        long from = i * 20L;
        ToPhClient toPhClient = this.repository;
        // The delay runs on the IO scheduler, so the page arrives after 500 ms off the main
        // thread, and observeOn moves it back there before onNext touches the adapter.
        addSubscription((Disposable) Single.create(new BatchesOnSubscribe(toPhClient, request, from)).flatMap(new ConfigFunction(this, 1))
                .flatMapObservable(new MultiStepMapper(this, 3))
                .delay(500L, TimeUnit.MILLISECONDS, Schedulers.io()).compose(new LoaderTransformer(11, listFragment))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public final void onError(Throwable e) {
                        handleError(e);
                        Log.e("je.e", "On Error", e);
                        BatchListAdapter adapter = fragment.adapter;
                        // Only a load that is marked in flight is undone: the page counter steps
                        // back once and loading is cleared. The placeholder rows stop even when
                        // the scroll listener had no load in flight.
                        adapter.stopAnimation();
                        fragment.presenter.showErrorDialogRes(R.string.batches_load_error_msg, null, new ActionDialogListener(fragment, 3));
                    }

                    @Override
                    public final void onNext(Object obj) {
                        DataEntities.PagedBatches pagedBatches = (DataEntities.PagedBatches) obj;
                        BatchListAdapter adapter1 = fragment.adapter;
                        // The scroll listener learns the load has finished; it is unpaused only
                        // after the cache has been filled.
                        adapter1.getScrollListener().loadDone(false);
                        int index = pagedBatches.index;
                        List<BatchItem> sourceItems = adapter1.cache;
                        // Page 0 replaces everything loaded so far and the total count. Later
                        // pages only append and clear inProgress.
                        if (index == 0) {
                            sourceItems.clear();
                            // totalServerCount is taken only from page 0, since that response
                            // starts a fresh list.
                            adapter1.totalServerCount = pagedBatches.totalCount;
                        } else {
                            adapter1.inProgress = false;
                        }
                        for (int i = 0; i < pagedBatches.items.length; i++) {
                            // Each server batch is wrapped as a row and appended after the rows
                            // already cached.
                            sourceItems.add(new BatchItem(pagedBatches.items[i]));
                        }
                        adapter1.getScrollListener().setPause(false);
                        // A month header item goes before the first batch of each month.
                        ArrayList<BatchItem> result = new ArrayList<>();
                        BatchItem prevBatch = null;
                        // The whole cache is regrouped on every page, so a page that continues the
                        // last month adds no second header. Two March batches then one February
                        // batch give [March header, batch, batch, February header, batch].
                        for (BatchItem batch : sourceItems) {
                            boolean newMonth = false;
                            if (prevBatch == null) {
                                newMonth = true;
                            } else {
                                // A batch is dated by its closed date, or by its opened date while
                                // it is still open.
                                DateTime prevDate = prevBatch.closed;
                                if (prevDate == null) {
                                    prevDate = prevBatch.opened;
                                }
                                DateTime currDate = batch.closed;
                                if (currDate == null) {
                                    currDate = batch.opened;
                                }
                                if (prevDate.getYear() != currDate.getYear() || prevDate.getMonthOfYear() != currDate.getMonthOfYear()) {
                                    newMonth = true;
                                }
                            }
                            if (newMonth) {
                                DateTime date = batch.closed;
                                if (date == null) {
                                    date = batch.opened;
                                }
                                // The header row is built from the date of the first batch in its
                                // month.
                                result.add(new BatchItem(date));
                                // prevBatch moves only when a header is added, which gives the
                                // same result: every batch up to the next header is in the month
                                // of the batch that started it.
                                prevBatch = batch;
                            }
                            result.add(batch);
                        }
                        // The adapter gets the full grouped list, not just the new page, and ends
                        // the placeholder state.
                        adapter1.addMoreDataAndSkeletonFinish(result);
                    }

                    @Override
                    public final void onComplete() {
                        Log.d("je.e", "Loading completed!");
                    }
                }));
    }
}
