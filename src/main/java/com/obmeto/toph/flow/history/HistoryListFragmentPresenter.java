/*
 * Loads a fragment's transaction history page by page, narrows it by a date period, filters the
 * shown rows by debounced search text, and emails a report. startLoad, getHistoryPeriod and
 * loadNextHistoryPage each build a HistoryFilter and pass it to getHistory, which fetches through
 * toPhBuilder and feeds the result to an observer. That observer appends pages to the view's
 * adapter and records the filter and server page size. Later requests read both from the fields
 * currentHistoryFilter and pageSize.
 */
package com.obmeto.toph.flow.history;

import android.util.Log;
import android.view.View;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.utils.LoaderTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class HistoryListFragmentPresenter extends DisposablePresenter {
    private static final String TAG = HistoryListFragmentPresenter.class.getName();
    private static final int LOADER_ID = 12;

    /**
     * Zero means no response has reported a page size yet. Each onNext overwrites it, and once it
     * is nonzero it is copied into later filters.
     */
    private int pageSize = 0;

    private HistoryFilter currentHistoryFilter;

    private final HistoryListFragment view;
    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;

    public HistoryListFragmentPresenter(HistoryListFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
        // Builds a default filter before any other method runs, so isPeriodSet and the paging
        // methods can read currentHistoryFilter without a null check.
        if (currentHistoryFilter == null) {
            currentHistoryFilter = new HistoryFilter.Builder().build();
        }
    }

    public Boolean isPeriodSet() {
        return currentHistoryFilter.getDateSince() != null || currentHistoryFilter.getDateUntil() != null;
    }

    private void getHistory(HistoryFilter filter) {

        // Only page 0 switches the view into loading. Later pages are appended to the existing
        // list.
        if (filter.getPageNumber() == 0) {

            view.switchLoading(true);
        }

        DisposableObserver<DataEntities.PagedTransactions> observer = getSubscriber(filter);

        addCompositeDisposable(getTransactions(filter)
                .compose(new LoaderTransformer<>(LOADER_ID, view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    void clearHistoryFilter() {
        currentHistoryFilter = new HistoryFilter.Builder().build();
    }

    void startLoad() {
        clearResult();
        currentHistoryFilter = new HistoryFilter.Builder().pageNumber(0).build();
        getHistory(currentHistoryFilter);
    }

    /**
     * Keeps the date range of the last answered request and changes only the page number. For
     * example, a period filter followed by loadNextHistoryPage(2) fetches page 2 of the same
     * period.
     */
    void loadNextHistoryPage(int pageNumber) {
        HistoryFilter.Builder builder = new HistoryFilter.Builder()
                .dateSince(currentHistoryFilter.getDateSince())
                .dateUntil(currentHistoryFilter.getDateUntil())
                .pageNumber(pageNumber);

        if (this.pageSize != 0) {
            builder.pageSize(this.pageSize);
        }

        getHistory(builder.build());
    }

    /**
     * Clears the list first and reuses the current filter's page number with the new dates.
     */
    void getHistoryPeriod(DateTime dateSince, DateTime dateUntil) {
        clearResult();

        HistoryFilter.Builder builder = new HistoryFilter.Builder()
                .dateSince(dateSince)
                .dateUntil(dateUntil)
                .pageNumber(currentHistoryFilter.getPageNumber());

        if (this.pageSize != 0) {
            builder.pageSize(this.pageSize);
        }

        currentHistoryFilter = builder.build();

        getHistory(currentHistoryFilter);
    }

    private void clearResult() {
        view.adapter.clear();
        // Resets the scroll listener's paging state together with the adapter, so endless
        // scrolling counts again from the start of the new list.
        view.adapter.getScrollListener().resetState();
    }

    private Observable<DataEntities.PagedTransactions> getTransactions(HistoryFilter filter) {
        // Holds each response for 500 ms on the io scheduler before it reaches the observer.
        return toPhBuilder.GetTransactions(mvpStub, filter).toObservable().delay(500, TimeUnit.MILLISECONDS, Schedulers.io());
    }

    private DisposableObserver<DataEntities.PagedTransactions> getSubscriber(HistoryFilter historyFilter) {
        HistoryListFragmentPresenter parent = this;

        return new DisposableObserver<DataEntities.PagedTransactions>() {

            @Override
            public void onNext(DataEntities.PagedTransactions pagedTransactionList) {
                Log.d(TAG, "On Next");
                pageSize = pagedTransactionList.pageSize;
                view.adapter.addMoreData(pagedTransactionList);
                // The filter is stored only after a reply, here or in onError. A request that has
                // not yet answered does not change what the next page request uses.
                currentHistoryFilter = historyFilter;
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "On Error", e);

                parent.onError(e);

                view.switchLoading(false);
                currentHistoryFilter = historyFilter;
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "Loading completed!");
                // Decides emptiness on completion, after all pages received so far are in the
                // adapter.
                if (view.adapter.isEmpty()) {
                    view.setEmptyMessageVisibility(View.VISIBLE);
                } else {
                    view.setEmptyMessageVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onHttpError(HttpException toPhApiException) {
        // Codes 400 and 403 show the exception message in an error dialog. Every other code falls
        // back to the base handling.
        if (toPhApiException.getCode() == 400 || toPhApiException.getCode() == 403) {
            mvpActivity.commonDialogs.showErrorDialog(toPhApiException.getMessage());
        } else {
            super.onHttpError(toPhApiException);
        }
    }

    public void fullTextSearch(BehaviorSubject<String> searchObservable) {
        // Debounce passes only the last text after 700 ms without a new value. The trimmed text
        // filters the adapter's rows locally, with no new request.
        addCompositeDisposable(searchObservable
                .debounce(700, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchText -> view.adapter.setFilter(searchText.trim())));
    }

    public void emailTransactionsReport(String recipient, String merchantId, String terminalId, HistoryFilter filter) {
        // The current filter wins when its date fields are set. Otherwise the caller's filter is
        // used for the report.
        HistoryFilter historyFilterForImport = currentHistoryFilter.isDateFieldsSet() ? currentHistoryFilter : filter;
        addCompositeDisposable(
                toPhBuilder
                        .EmailTransactionsReport(mvpStub, recipient, merchantId, terminalId, historyFilterForImport)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> view.showBusy())
                        .doFinally(view::hideBusy)
                        .subscribe(
                                () -> view.commonDialogs.showSnackBar(view.getString(R.string.email_report_dialog_success, recipient)),
                                e -> {
                                    onError(e);
                                    Log.e(TAG, "emailTransactionsReport: ", e);
                                }));
    }
}
