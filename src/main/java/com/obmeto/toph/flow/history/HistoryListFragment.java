/*
 * Shows the transaction history as a paged list and connects the toolbar, a date-range picker, a
 * filter panel and an email-report dialog to the presenter. One ViewHolder is kept for the life of
 * the fragment. The first onCreateView inflates the layout and wires every listener, and later
 * calls only run restore, which refreshes the toolbar and search hookup. The presenter loads pages
 * into the injected adapter and calls back through switchLoading and setEmptyMessageVisibility.
 * Injection in onAttach must come first, because building the holder dereferences the presenter,
 * the adapter and the navigation activity.
 */
package com.obmeto.toph.flow.history;

import android.content.Context;
import android.content.DialogInterface;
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
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.history.adapters.HistoryItem;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.OnToolbarMenuItemSelectedListener;
import com.obmeto.toph.utils.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

public class HistoryListFragment extends MvpFragment {
    /**
     * Section key passed to setCheckedSection so the navigation activity marks this screen as the
     * checked one.
     */
    public static final String HISTORY_LIST_SECTION = HistoryListFragment.class.getName();
    private static final String TAG = HistoryListFragment.class.getName();

    @Inject
    HistoryListFragmentPresenter presenter;
    @Inject
    HistoryItemAdapter adapter;
    @Inject
    public HistoryActivity activityWithNavigation;

    private ViewHolder viewHolder;

    public HistoryListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills presenter, adapter and activityWithNavigation; the ViewHolder constructor uses all
        // three, so this must run before onCreateView.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        // Disposes the presenter's subscriptions (page loads, search debounce, email request) so
        // none of them delivers results to this fragment after it is destroyed.
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the existing holder keeps the same views and adapter wiring when the view is
        // recreated; the else branch refreshes state without registering the listeners a second
        // time.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_history_list, container, false));
        } else {
            viewHolder.restore();
        }

        return viewHolder.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Owns the inflated views and acts as both the toolbar menu listener and the calendar dialog
     * callback, so all user actions on this screen end up in this class.
     */
    public class ViewHolder
            implements OnToolbarMenuItemSelectedListener, SlyCalendarDialog.Callback {

        private final View rootView;
        final RecyclerView recyclerView;
        final ConstraintLayout filterPanelLayout;
        final TextView filterPanelMessage;
        final ImageView closeFilterButton;
        final LinearLayout emptyMessage;
        /**
         * Keeps a second email dialog from opening while one is up; it is cleared only inside the
         * dialog's click callback.
         */
        private boolean isDialogShowed = false;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View rootView) {
            this.rootView = rootView;

            recyclerView = rootView.findViewById(R.id.history_recycler_view);
            filterPanelLayout = rootView.findViewById(R.id.history_filter_panel_layout);
            filterPanelMessage = rootView.findViewById(R.id.history_filter_panel_message);
            closeFilterButton = rootView.findViewById(R.id.history_filter_panel_close_button);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            adapter.measureHeightRecyclerView(recyclerView);

            // The RecyclerView gets the adapter and the first load starts only once the adapter
            // fires this callback, which follows the height measurement above.
            adapter.setIsCanSetAdapterListener(() -> {
                presenter.startLoad();
                recyclerView.setAdapter(adapter);
            });

            // Scroll-driven paging: the adapter supplies the next page number and the presenter
            // builds a request with the current date range.
            adapter.setLoadMoreListener(pageNumber -> presenter.loadNextHistoryPage(pageNumber));

            adapter.setOnItemClickListener(v -> {
                // The clicked row's tag holds its HistoryItem; the transaction is stored in the
                // flow controller before nextStep so the following step can read it.
                DataEntities.Transaction transaction = ((HistoryItem) v.getTag()).getTransaction();
                flowController.setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, transaction);
                flowController.nextStep();
            });

            // Closing the panel drops the date filter: startLoad rebuilds a filter with only page
            // 0, then the calendar badge and the panel are hidden.
            closeFilterButton.setOnClickListener(v -> {
                presenter.startLoad();
                activityWithNavigation.getCurrentConfig()
                        .setVisibleBadgeMenuItem(R.id.dateChange, false);
                filterPanelLayout.setVisibility(View.GONE);
            });

            emptyMessage = rootView.findViewById(R.id.empty_message);

            activityWithNavigation.setCheckedSection(HISTORY_LIST_SECTION);
            // Resets the filter before restore, so isPeriodSet is false on first display and the
            // date badge starts hidden.
            presenter.clearHistoryFilter();
            restore();
        }

        /**
         * When a previous flow step left FCK_WP_UPDATE, the adapter updates that item and the list
         * reloads. The key is deleted so this happens once. The toolbar configuration is then
         * rebuilt, with the date badge shown by default if the presenter still holds a period.
         */
        public void restore() {
            String wpUpdate = null;

            if (getFlowController() != null) {
                wpUpdate = getFlowController().getAsString(FlowControllerKeys.FCK_WP_UPDATE);
            }

            if (wpUpdate != null) {
                adapter.notifyItemChange(wpUpdate);
                getFlowController().deleteKey(FlowControllerKeys.FCK_WP_UPDATE);

                presenter.startLoad();
            }

            WindowConfig windowConfig = new WindowConfig()
                    .setToolbarTitleRes(R.string.hist_title)
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU)
                    .setToolbarMenuRes(R.menu.toolbar_menu_history_list)
                    .setToolbarSearchMenuItemId(R.id.search)
                    .addToolbarMenuItemBadgeRes(R.id.dateChange)
                    .setToolbarMenuItemSelectedListener(this);

            if (presenter.isPeriodSet()) {
                windowConfig.setDefaultBadgeVisible(true);
            }

            activityWithNavigation.configureWindow(windowConfig);

            // Hands the current toolbar's search stream to the presenter, which debounces it and
            // feeds the trimmed text to the adapter's filter.
            presenter.fullTextSearch(activityWithNavigation.getCurrentConfig().getSearchViewToolbarObservable());
        }

        /**
         * Called through the fragment by the presenter: true when a first page starts loading,
         * false on a load error.
         */
        public void switchLoading(boolean value) {
            if (value) {
                adapter.startAnimation();
            } else {
                adapter.stopAnimation();
            }
        }

        @Override
        public boolean OnToolbarMenuItemSelected(MenuItem item) {
            // Returns true for every id, including unexpected ones that are only logged.
            switch (item.getItemId()) {
                case R.id.dateChange:

                    // Range picker (setSingle(false)) without year or time selection; dates after
                    // now cannot be picked.
                    new SlyCalendarDialog()
                            .setSingle(false)
                            .setHideYear(true)
                            .setHideTime(true)
                            .setCallback(this)
                            .setDenySelectAfterDate(new Date())
                            .setHintText(HistoryListFragment.this.getString(R.string.date_picker_upload_hint))
                            .setHeaderColor(HistoryListFragment.this.getResources().getColor(R.color.colorPrimary, activityWithNavigation.getTheme()))
                            .setSelectedTextColor(Color.parseColor("#ffff00"))
                            .setSelectedColor(HistoryListFragment.this.getResources().getColor(R.color.colorPrimary, activityWithNavigation.getTheme()))
                            .show(getFragmentManager(), "TAG_SLYCALENDAR");
                    break;

                case R.id.Refresh:
                    presenter.startLoad();
                    break;

                case R.id.emailHistory:
                    showEnterEmailDialog();
                    break;

                default:
                    Log.w(TAG, "OnToolbarMenuItemSelected: unexpected item id");
                    break;
            }
            return true;
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
            DateTime dateUntil = null;
            DateTime dateSince = null;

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

            // With no date selected nothing changes; otherwise the list is cleared and reloaded
            // for the range, the badge is shown and the panel names both dates.
            if (dateSince != null && dateUntil != null) {
                presenter.getHistoryPeriod(dateSince, dateUntil);
                activityWithNavigation.getCurrentConfig()
                        .setVisibleBadgeMenuItem(R.id.dateChange, true);
                filterPanelLayout.setVisibility(View.VISIBLE);
                filterPanelMessage.setText(getString(R.string.history_filtered, Utils.dateToStringSimply(dateSince.toDate()), Utils.dateToStringSimply(dateUntil.toDate())));
            }
        }

        /**
         * Prefills the dialog with the stored report email. On send, a valid address is saved and
         * the report is requested with the merchant and terminal ids and the adapter's filter; an
         * invalid one shows a format error. Any other button dismisses the dialog.
         */
        public void showEnterEmailDialog() {
            if (!isDialogShowed) {
                isDialogShowed = true;
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_email_receipt, null);

                TextInputEditText emailReceiptEditText = dialogView.findViewById(R.id.emailForReceipt);
                emailReceiptEditText.setText(activityWithNavigation.getMvpStub().getReportEmail());

                TextInputLayout emailLayout = dialogView.findViewById(R.id.emailLayout);
                emailLayout.setHint(getString(R.string.email_report_dialog_title));
                emailReceiptEditText.setHint(R.string.set_email);
                Utils.disableExpandHint(emailLayout);

                commonDialogs.showAskCustomViewDialog(null, R.string.email_rcpt_dialog_send, R.string.nav_cancel, dialogView, (dialog, id) -> {
                    // Cleared for either button, so the dialog can be opened again after this
                    // click.
                    isDialogShowed = false;
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        String email = emailReceiptEditText.getText().toString();
                        if (Utils.isValidEmail(email)) {
                            activityWithNavigation.getMvpStub().setReportEmail(email);
                            // The presenter uses its own filter instead of this adapter filter
                            // when that filter has date fields set.
                            presenter.emailTransactionsReport(email, activityWithNavigation.getMvpStub().getTerminalDetails().merchantInfo.merchantId,
                                    activityWithNavigation.getMvpStub().getTerminalDetails().terminalId, adapter.getHistoryFilter());
                        } else
                            commonDialogs.showErrorDialog(R.string.email_rcpt_dialog_format_error, R.string.error);
                    } else {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Called by the presenter; viewHolder exists only after onCreateView, so these must not be
     * used before it.
     */
    public void switchLoading(boolean value) {
        viewHolder.switchLoading(value);
    }

    /**
     * Receives View.VISIBLE or View.GONE from the presenter when a load completes.
     */
    public void setEmptyMessageVisibility(int visibility) {
        viewHolder.emptyMessage.setVisibility(visibility);
    }
}
