/*
 * Shows the paged transaction history list. A ListHolder is built once per fragment instance and
 * kept. It binds the recycler view, filter panel and empty message, wires the adapter callbacks
 * and sets up the toolbar. Later onCreateView calls only rerun the toolbar setup. Menu items
 * refresh the list, open a date-range calendar or open the email-report dialog. A picked range
 * becomes the presenter's pendingRequest, which EmailReportClickListener and LoadObserver also
 * read or write.
 */
package app.flow;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.MenuItemListener;
import com.obmeto.toph.utils.Utils;

import app.flow.callbacks.FlowKey;
import app.flow.callbacks.ViewClickListener;
import app.ui.BaseFragment;
import dagger.android.support.AndroidSupportInjection;
import app.adapters.CallbackAdapter;
import history.TransactionHistoryAdapter;
import navigation.ErrorHandler2;
import navigation.ErrorHandler;
import ru.melrano.taponphone.R;
import ui.menu.MenuIconAlpha;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

public class HistoryListFragment extends BaseFragment
{
    public static final int DEFAULT_FLAGS = 0;

    public HistoryListPresenter listPresenter;

    public HistoryActivity historyActivity;

    public TransactionHistoryAdapter transactionAdapter;

    public ListHolder listHolder;

    /**
     * Serves as both the toolbar menu listener and the calendar callback.
     */
    public final class ListHolder implements MenuItemListener, SlyCalendarDialog.Callback {
        public final HistoryListFragment fragment = HistoryListFragment.this;
        /**
         * Prevents a second email dialog; set when the dialog opens and cleared by
         * EmailReportClickListener on any button.
         */
        public boolean emailDialogShown = false;
        public final View rootView;
        public final RecyclerView recyclerView;
        public final ConstraintLayout filterPanel;
        public final TextView filterMessage;
        public final LinearLayout emptyMessage;

        public ListHolder(View rootView) {
            this.rootView = rootView;
            this.recyclerView = rootView.findViewById(R.id.history_recycler_view);
            this.filterPanel = rootView.findViewById(R.id.history_filter_panel_layout);
            this.filterMessage = rootView.findViewById(R.id.history_filter_panel_message);
            ImageView closeButton = rootView.findViewById(R.id.history_filter_panel_close_button);
            HistoryListFragment.this.getContext();
            this.recyclerView.setLayoutManager(new LinearLayoutManager(HistoryListFragment.this.getContext()));

            // The adapter measures the list_item_history row inside this recycler view; the
            // callback below waits for that measurement.
            HistoryListFragment.this.transactionAdapter.measureHeightRecyclerViewAndItem(this.recyclerView, R.layout.list_item_history);

            // The first page is requested, and the adapter attached, once the list is measured.
            transactionAdapter.setIsCanSetAdapterListener(() -> {
                HistoryListFragment.this.listPresenter.refresh();
                this.recyclerView.setAdapter(HistoryListFragment.this.transactionAdapter);
            });
            // Load-more events from the adapter go to a CallbackAdapter bound to this holder.
            HistoryListFragment.this.transactionAdapter.setLoadMoreListener(new CallbackAdapter(this, 10)::onPageRequested);
            // Row taps go to a ClickHandler bound to this holder.
            HistoryListFragment.this.transactionAdapter.setOnItemClickListener(new ClickHandler(this, 1));
            closeButton.setOnClickListener(new ViewClickListener(this, 1));
            this.emptyMessage = rootView.findViewById(R.id.empty_message);
            HistoryListFragment.this.historyActivity.setCheckedSection("ne.j");
            // Resets the presenter's request to an unbounded first page (offset 0, size 20, page
            // 0), so a new holder starts with no date filter.
            HistoryListFragment.this.listPresenter.pendingRequest = new PeriodFilter(
                    null, null, HistoryListPresenter.INITIAL_PAGE * HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.REQUEST_PAGE_SIZE, HistoryListPresenter.INITIAL_PAGE
            );
            this.setupToolbar();
        }

        // The fragment this holder belongs to.
        public HistoryListFragment getFragment() {
            return HistoryListFragment.this;
        }

        /**
         * Each call configures the toolbar again and adds a new search subscription to the
         * presenter.
         */
        public final void setupToolbar() {
            String removeValue = null;
            if (HistoryListFragment.this.delegate != null) {
                removeValue = HistoryListFragment.this.delegate.getString(FlowKey.FCK_WP_UPDATE);
            }
            // A value stored under FCK_WP_UPDATE makes the adapter refresh the row with that
            // reference. The value is then removed so it applies once, and the list reloads from
            // page 0.
            if (removeValue != null) {
                HistoryListFragment.this.transactionAdapter.refreshByReference(removeValue);
                HistoryListFragment.this.delegate.removeValue(FlowKey.FCK_WP_UPDATE);
                HistoryListFragment.this.listPresenter.refresh();
            }
            MenuIconAlpha toolbarConfig = new MenuIconAlpha();
            toolbarConfig.sixthIndex = R.string.hist_title;
            toolbarConfig.fifthIndex = 1;
            toolbarConfig.eighthIndex = R.menu.toolbar_menu_history_list;
            toolbarConfig.iconCount = R.id.search;
            toolbarConfig.titleSubject = BehaviorSubject.create();
            toolbarConfig.colors = new int[]{R.id.dateChange};
            toolbarConfig.utils = this;
            // Marks a date filter as active when either bound of the current request is set.
            if (HistoryListFragment.this.listPresenter.pendingRequest.startTime != null || HistoryListFragment.this.listPresenter.pendingRequest.endTime != null)
            {
                toolbarConfig.enabled = true;
            }
            HistoryListFragment.this.historyActivity.configToolbar(toolbarConfig);
            ErrorHandler2 presenter = HistoryListFragment.this.listPresenter;
            Observable change = HistoryListFragment.this.historyActivity.getCurrentConfig().getSearchViewToolbarObservable();
            // Search text is debounced by 700 ms; for example, typing "12" then "123" within 700
            // ms emits only "123". The subscription belongs to the presenter, so
            // clearSubscriptions disposes it.
            presenter.addSubscription(change.debounce(700, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandler(presenter, 4)));
        }

        @Override
        public final void onMenuItemSelected(MenuItem textChangeEvent) {
            int itemId = textChangeEvent.getItemId();
            HistoryListFragment fragment = HistoryListFragment.this;
            if (itemId == R.id.Refresh) {
                // Refresh drops any date range and reloads the first page.
                fragment.listPresenter.refresh();
                return;
            }
            if (itemId != R.id.dateChange) {
                if (itemId == R.id.emailHistory) {
                    // Repeated taps while the dialog is open are ignored.
                    if (!this.emailDialogShown) {
                        this.emailDialogShown = true;
                        LayoutInflater layoutInflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View emailFragment = layoutInflater.inflate(R.layout.dialog_email_receipt, null);
                        TextInputEditText emailForReceipt = (TextInputEditText) emailFragment.findViewById(R.id.emailForReceipt);
                        // Prefilled with the last saved address, or empty if none was saved.
                        emailForReceipt.setText(fragment.historyActivity.tokenManager.preferences.getString("REPORTS_EMAIL", ""));
                        TextInputLayout emailInputLayout = emailFragment.findViewById(R.id.emailLayout);
                        emailInputLayout.setHint(fragment.getString(R.string.email_report_dialog_title));
                        emailForReceipt.setHint(R.string.set_email);
                        AppUtils.clearError(emailInputLayout);
                        // Both buttons go to EmailReportClickListener, which reads the address
                        // from the input field it is given.
                        fragment.presenter.showAskCustomViewDialog(R.string.email_rcpt_dialog_send, R.string.nav_cancel, emailFragment, new EmailReportClickListener(this, emailForReceipt));
                        return;
                    }
                    return;
                }
                // Unknown menu items are only logged.
                Log.w("ne.j", "OnToolbarMenuItemSelected: unexpected item id");
                return;
            }
            // Range picker with dates after now disabled; this holder receives the result in
            // onDataSelected.
            SlyCalendarDialog calendarDialog = new SlyCalendarDialog()
                    .setSingle(false)
                    .setHideYear(true)
                    .setHideTime(true)
                    .setCallback(this)
                    .setDenySelectAfterDate(new Date())
                    .setHintText(fragment.getString(R.string.date_picker_upload_hint))
                    .setHeaderColor(fragment.getResources().getColor(R.color.colorPrimary, fragment.historyActivity.getTheme()))
                    .setSelectedTextColor(Color.parseColor("#ffff00"))
                    .setSelectedColor(fragment.getResources().getColor(R.color.colorPrimary, fragment.historyActivity.getTheme()));
            calendarDialog.show(fragment.getFragmentManager(), "TAG_SLYCALENDAR");
        }

        @Override
        public final void onCancelled() {
        }

        /**
         * A single picked day stands for both bounds. The list is reloaded from the first page for
         * the chosen period, and the date badge and the filter panel are shown.
         */
        @Override
        public final void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
            DateTime dateSince = null;
            DateTime dateUntil = null;
            // When only one date is set, both bounds come from it. For example, only firstDate
            // gives since = getDateSince(firstDate) and until = getDateUntil(firstDate).
            if (firstDate != null) {
                dateSince = Utils.getDateSince(firstDate);
                if (secondDate == null) {
                    dateUntil = Utils.getDateUntil(firstDate);
                }
            }
            if (secondDate != null) {
                dateUntil = Utils.getDateUntil(secondDate);
                if (firstDate == null) {
                    dateSince = Utils.getDateSince(secondDate);
                }
            }
            // If neither date is set, nothing changes.
            if (dateSince != null && dateUntil != null) {
                HistoryListPresenter presenter = HistoryListFragment.this.listPresenter;
                presenter.resetList();
                // Reuses the page size reported by the last loaded page. 0 means no page has
                // arrived yet, so 20 is used; page 0 then gives offset 0.
                int pageSize = presenter.pageSize == 0 ? HistoryListPresenter.REQUEST_PAGE_SIZE : presenter.pageSize;
                PeriodFilter filter = new PeriodFilter(dateSince, dateUntil,
                        HistoryListPresenter.INITIAL_PAGE * pageSize, pageSize, HistoryListPresenter.INITIAL_PAGE);
                // Stored before loading so the email report uses this range even before the page
                // arrives.
                presenter.pendingRequest = filter;
                presenter.loadPage(filter);
                HistoryListFragment.this.historyActivity.getCurrentConfig().setVisibleBadgeMenuItem(R.id.dateChange, true);
                this.filterPanel.setVisibility(View.VISIBLE);
                this.filterMessage.setText(getString(R.string.history_filtered,
                        Utils.dateToStringSimply(dateSince.toDate()), Utils.dateToStringSimply(dateUntil.toDate())));
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder and its root view are kept across view recreation, so the same root view is
        // returned again.
        if (this.listHolder == null) {
            this.listHolder = new ListHolder(inflater.inflate(R.layout.fragment_history_list, container, false));
        } else {
            this.listHolder.setupToolbar();
        }
        return this.listHolder.rootView;
    }

    @Override
    public final void onDestroy() {
        // Subscriptions are cleared only when the fragment is destroyed, not when its view goes
        // away.
        listPresenter.clearSubscriptions();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
