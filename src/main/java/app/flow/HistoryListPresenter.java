/*
 * Loads transaction pages for the history list and keeps the filter of the latest request.
 * loadPage runs a RequestTask on the IO scheduler, delays the result by 500 ms and passes it
 * through a LoaderTransformer tied to the fragment. It delivers the result on the main thread to a
 * LoadObserver, which appends each page to the adapter. refresh and a picked date range both clear
 * the adapter through resetList before loading page 0.
 */
package app.flow;

import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.utils.LoaderTransformer;

import app.util2.ActivationManager;
import navigation.ErrorHandler2;
import tasks.RequestTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class HistoryListPresenter extends ErrorHandler2 {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Offsets are page * size, so page 0 gives offset 0.
     */
    static final int INITIAL_PAGE = 0;
    static final int REQUEST_PAGE_SIZE = 20;
    /**
     * Page size reported by the last loaded page; stays 0 until a page arrives.
     */
    public int pageSize = 0;
    public final HistoryListFragment listFragment;
    public final ToPhClient repository;
    public final ActivationManager cache;
    /**
     * Filter of the latest request; read by the toolbar setup and the email report, and replaced
     * by loads and refreshes.
     */
    public PeriodFilter pendingRequest;

    public HistoryListPresenter(HistoryListFragment fragment, ToPhClient client, ActivationManager cache) {
        super((MvpActivity) fragment.getActivity());
        listFragment = fragment;
        repository = client;
        this.cache = cache;
        // Starts the presenter with an unbounded first-page request.
        if (pendingRequest == null) {
            pendingRequest = new PeriodFilter(null, null, INITIAL_PAGE * REQUEST_PAGE_SIZE, REQUEST_PAGE_SIZE, INITIAL_PAGE);
        }
    }

    @Override
    public final void handleHttpError(HttpException exception) {
        int code = exception.getCode();
        // For 400 and 403 the server message is shown in an error dialog; other codes fall through
        // to the base handling.
        if (code == 400 || code == 403) {
            activity.dialogManager.showErrorDialog(exception.getMessage(), null, null);
        } else {
            super.handleHttpError(exception);
        }
    }

    public final void resetList() {
        this.listFragment.transactionAdapter.clear();
        // Also resets the scroll listener's paging state, so the next load-more starts over with
        // the cleared list.
        this.listFragment.transactionAdapter.getScrollListener().resetState();
    }

    public final void loadPage(PeriodFilter request) {
        // The loading animation starts only for the first page.
        if (request.page == 0) {
            this.listFragment.listHolder.getFragment().transactionAdapter.startAnimation();
        }
        // The subscription belongs to the presenter, so clearSubscriptions disposes it. The same
        // filter goes to the task and to the observer, which stores it as pendingRequest.
        addSubscription((Disposable) Single.create(new RequestTask(this.repository, this.cache, request, 3)).toObservable().delay(500, TimeUnit.MILLISECONDS, Schedulers.io()).compose(new LoaderTransformer(12, listFragment)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadObserver(this, request, this)));
    }

    public final void refresh() {
        resetList();
        // Drops any date range: no bounds, offset 0, size 20, page 0.
        PeriodFilter filter = new PeriodFilter(null, null, INITIAL_PAGE * REQUEST_PAGE_SIZE, REQUEST_PAGE_SIZE, INITIAL_PAGE);
        pendingRequest = filter;
        loadPage(filter);
    }
}
