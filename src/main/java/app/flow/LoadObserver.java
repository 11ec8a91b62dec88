/*
 * Receives the result of one history page request started by HistoryListPresenter.loadPage. Each
 * page is appended to the adapter, and the request's filter becomes the presenter's
 * pendingRequest. On completion the empty message is shown if the adapter cache holds nothing. On
 * error the error goes to the presenter and the adapter's animation stops. loadPage passes the
 * same presenter as both owner and presenter.
 */
package app.flow;

import android.util.Log;
import android.view.View;

import com.obmeto.toph.api.entity.DataEntities;

import history.TransactionHistoryAdapter;

import io.reactivex.observers.DisposableObserver;

public final class LoadObserver extends DisposableObserver {
    public final HistoryListPresenter owner;
    public final PeriodFilter request;
    public final HistoryListPresenter presenter;

    @Override
    public final void onComplete() {
        Log.d("ne.l", "Loading completed!");
        HistoryListPresenter owner = LoadObserver.this.owner;
        // Checked when the stream completes, so a date range with no transactions shows the empty
        // message.
        if (owner.listFragment.transactionAdapter.cache.isEmpty()) {
            owner.listFragment.listHolder.emptyMessage.setVisibility(View.VISIBLE);
        } else {
            owner.listFragment.listHolder.emptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(Throwable th) {
        Log.e("ne.l", "On Error", th);
        presenter.handleError(th);
        TransactionHistoryAdapter adapter = LoadObserver.this.owner.listFragment.listHolder.getFragment().transactionAdapter;
        // Rolls back the page the scroll listener advanced, for example 3 back to 2, so the next
        // scroll requests the same page again, and clears the progress state, since no onComplete
        // follows an error.
        adapter.stopAnimation();
        // The filter of the failed request is still stored as pendingRequest.
        owner.pendingRequest = request;
    }

    @Override
    public final void onNext(Object obj) {
        // The cast assumes the request emits PagedTransactions; any other type throws here.
        DataEntities.PagedTransactions transactions = (DataEntities.PagedTransactions) obj;
        Log.d("ne.l", "On Next");
        // Stored so a later date-range reload uses the page size of this page.
        owner.pageSize = transactions.pageSize;
        owner.listFragment.transactionAdapter.addPage(transactions);
        owner.pendingRequest = request;
    }

    public LoadObserver(HistoryListPresenter owner, PeriodFilter request, HistoryListPresenter presenter) {
        this.owner = owner;
        this.request = request;
        this.presenter = presenter;
    }
}
