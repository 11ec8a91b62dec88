/*
 * Handles the buttons of the email-report dialog. On the positive button it checks the typed
 * address, saves it under the "REPORTS_EMAIL" preference, builds a period filter and sends an
 * email-report request through the presenter's client. The filter starts as an unbounded first
 * page and is narrowed to the time span of the rows already in the adapter. It is replaced by the
 * presenter's pendingRequest when that request has both bounds. Any other button only dismisses
 * the dialog, and every click clears the holder's emailDialogShown flag so the menu can open the
 * dialog again.
 */
package app.flow;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.ActionRunner;
import com.obmeto.toph.api.ContextCheckMapper;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.AppUtils;

import api.review.ActionConsumer;
import app.flow.callbacks.DispatchAction;
import app.gateway.UiConsumer;
import history.TransactionHistoryAdapter;
import history.TransactionItem;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class EmailReportClickListener implements DialogInterface.OnClickListener {
    public final HistoryListFragment.ListHolder listHolder;
    public final TextInputEditText emailInput;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cleared before the button check, so both send and cancel let the email menu item open a
        // new dialog later.
        listHolder.emailDialogShown = false;
        // -1 is DialogInterface.BUTTON_POSITIVE, the send button.
        if (which == -1) {
            String email = this.emailInput.getText().toString();
            HistoryListFragment fragment = this.listHolder.getFragment();
            // An invalid address only shows an error dialog: nothing is saved and no request is
            // sent.
            if (!AppUtils.isValidEmail(email)) {
                fragment.presenter.showErrorDialogRes(R.string.email_rcpt_dialog_format_error, R.string.error, null);
                return;
            }
            // Saved before the request is built, so the next dialog is prefilled with this address
            // even if sending fails.
            fragment.historyActivity.tokenManager.preferences.putString("REPORTS_EMAIL", email);
            HistoryListPresenter presenter = fragment.listPresenter;
            DataEntities.TerminalDetails terminalDetails = fragment.historyActivity.tokenManager.terminalDetails;
            String merchantId = terminalDetails.merchantInfo.merchantId;
            String terminalId = terminalDetails.terminalId;
            TransactionHistoryAdapter adapter = fragment.transactionAdapter;
            // Default filter: no time bounds, offset 0 * 20 = 0, page size 20, page 0.
            PeriodFilter filter = new PeriodFilter(null, null,
                    HistoryListPresenter.INITIAL_PAGE * HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.INITIAL_PAGE);
            if (adapter.items.size() > 0) {
                // The first item's timestamp is the end and the last item's is the start, less 100
                // ms. For example, a last item at 12:00:00.000 gives a start of 11:59:59.900, so
                // that item lies inside the period.
                DateTime end = ((TransactionItem) adapter.items.get(0)).timestamp;
                List items = adapter.items;
                DateTime start = ((TransactionItem) items.get(items.size() - 1)).timestamp.minusMillis(100);
                filter = new PeriodFilter(start, end, HistoryListPresenter.INITIAL_PAGE * HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.INITIAL_PAGE);
            }
            // A pending request with both bounds set, such as a range picked in the calendar,
            // takes priority over the span of the loaded rows.
            if (!(presenter.pendingRequest.startTime == null || presenter.pendingRequest.endTime == null)) {
                filter = presenter.pendingRequest;
            }
            ToPhClient client = presenter.repository;
            ApiEntities.EmailTransactionsReportRequest request = new ApiEntities.EmailTransactionsReportRequest(email,
                    merchantId, terminalId, filter);
            // The request is serialized with the client's Gson and passed to wrapKey before it is
            // mapped to a Completable. Results are observed on the main thread.
            Completable compl = client.wrapKey(client.gson.toJson(request))
                    .flatMapCompletable(new ContextCheckMapper(0, client, presenter.cache))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new ActionConsumer(presenter, 6))
                    .doFinally(new ActionRunner(presenter.listFragment, 1));
            // Added to the presenter so clearSubscriptions disposes it. On success DispatchAction
            // receives the email, and on failure UiConsumer receives the error.
            presenter.addSubscription(compl.subscribe(new DispatchAction(presenter, email, 1), new UiConsumer(presenter, 1)));
            return;
        }
        // Any other button, such as cancel, only closes the dialog.
        dialogInterface.dismiss();
    }

    public EmailReportClickListener(HistoryListFragment.ListHolder listHolder, TextInputEditText emailInput) {
        this.listHolder = listHolder;
        this.emailInput = emailInput;
    }
}
