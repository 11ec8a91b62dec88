/*
 * Shows one batch as a tabbed pager and colours the status bar, toolbar and tabs according to the
 * batch's code. The view holder survives view recreation: onCreateView inflates it once, and later
 * calls only re-read the batch from the flow controller and reapply the window config. clearView
 * drops the holder so the next call builds a fresh one, and onAttach skips injection while a
 * holder exists. A toolbar menu item opens a dialog that asks for an email address and passes it,
 * together with the batch reference, to BatchPagerPresenter.
 */
package com.obmeto.toph.flow.batches;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.R;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.OnToolbarMenuItemSelectedListener;
import com.obmeto.toph.utils.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class BatchPagerFragment extends MvpFragment {
    private static final String TAG = BatchPagerFragment.class.getName();
    private ViewHolder viewHolder;
    /**
     * Reassigned by ViewHolder.restore from the flow controller each time the view is built or
     * reused.
     */
    private BatchItem item;

    @Inject
    public BatchPagerAdapter pagerAdapter;

    @Inject
    public ActivityWithNavigation activityWithNavigation;

    @Inject
    public BatchPagerPresenter batchPagerPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Returns this so the caller can chain the reset; afterwards the next onCreateView inflates
     * again and the next onAttach injects again.
     */
    public BatchPagerFragment clearView() {
        viewHolder = null;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_batch_tabs, container, false));
        } else {
            // A retained holder keeps its views and its pager binding, so only the window state
            // that depends on the batch and the page contents are refreshed.
            viewHolder.restore();
            pagerAdapter.notifyDataSetChanged();
        }

        return viewHolder.getRootView();
    }

    /**
     * Holds the inflated tab layout and pager, and also serves as the toolbar menu listener for
     * this screen.
     */
    private class ViewHolder implements OnToolbarMenuItemSelectedListener {
        final TabLayout tabsLayout;
        final ViewPager viewPager;
        private final View rootView;

        View getRootView() {
            return rootView;
        }

        ViewHolder(View view) {
            rootView = view;

            tabsLayout = rootView.findViewById(R.id.batch_tabs);
            viewPager = rootView.findViewById(R.id.batch_viewpager);
            // The adapter is bound before setupWithViewPager so the tab layout builds its tabs
            // from the pager's pages straight away.
            viewPager.setAdapter(pagerAdapter);
            tabsLayout.setupWithViewPager(viewPager);

            restore();
        }

        /**
         * Runs on the first build and on every reuse, so the window always reflects the batch
         * currently stored under FCK_BATCH_ITEM.
         */
        void restore() {
            item = getFlowController().getAsBatch(FlowControllerKeys.FCK_BATCH_ITEM);
            final WindowConfig currentWindowConfig = activityWithNavigation.getCurrentConfig();
            activityWithNavigation.setCheckedSection(BatchListFragment.BATCH_LIST_SECTION);

            // A null code gets the current-batch title and light toolbar colours; this branch sets
            // neither a menu nor a subtitle itself.
            if (null == item.getCode()) {
                updateWindowConfig(R.color.colorPrimaryDark, R.color.white_opaque,
                        R.color.text_black, R.color.colorPrimary, currentWindowConfig);
                currentWindowConfig.setToolbarTitleRes(R.string.batches_current_batch_title);
            } else if ("0".equals(item.getCode())) {
                updateWindowConfig(R.color.colorPrimaryDark, R.color.colorPrimary,
                        R.color.white_opaque, R.color.white_opaque, currentWindowConfig);
                currentWindowConfig.setToolbarMenuRes(R.menu.toolbar_menu_batch_details)
                        .setToolbarTitleRes(R.string.batches_closed_batch_title)
                        .setToolbarSubtitle(Utils.dateToItemListString(item.getTimeClosed().toDate()));
            } else if (!"0".equals(item.getCode())) {
                updateWindowConfig(R.color.colorErrorDark, R.color.colorError,
                        R.color.white_opaque, R.color.white_opaque, currentWindowConfig);
                currentWindowConfig.setToolbarMenuRes(R.menu.toolbar_menu_batch_details)
                        .setToolbarTitleRes(R.string.batches_closed_batch_title)
                        .setToolbarSubtitle(Utils.dateToItemListString(item.getTimeClosed().toDate()));
            } else {
                updateWindowConfig(R.color.colorAccentDark, R.color.colorAccent,
                        R.color.white_opaque, R.color.white_opaque, currentWindowConfig);
                currentWindowConfig.setToolbarTitleRes(R.string.batches_null_batch_title)
                        .setToolbarSubtitle(Utils.dateToItemListString(item.getTimeClosed().toDate()));
            }

            // The listener and home-moves-back mode are set whichever branch ran, and
            // configureWindow comes last so the activity receives the fully built config.
            currentWindowConfig
                    .setToolbarMenuItemSelectedListener(this)
                    .setToolbarMode(ToolbarMode.HOME_MOVES_BACK);
            activityWithNavigation.configureWindow(currentWindowConfig);
        }

        /**
         * Title and subtitle share titleColor, and tabTextColor serves for unselected text,
         * selected text and the indicator alike. The ripple uses the status colour and the tab
         * strip matches the toolbar. Example: for code "0" the tabs get a colorPrimary background
         * with white_opaque text and indicator.
         */
        private void updateWindowConfig(int statusColor, int toolbarColor, int titleColor, int tabTextColor, WindowConfig window) {
            window.setStatusbarColorRes(statusColor)
                    .setToolbarBackgroundColorRes(toolbarColor)
                    .setToolbarTitleColorRes(titleColor)
                    .setToolbarSubtitleColorRes(titleColor);
            tabsLayout.setTabTextColors(getResources().getColor(tabTextColor), getResources().getColor(tabTextColor));
            tabsLayout.setSelectedTabIndicatorColor(getResources().getColor(tabTextColor));
            tabsLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(statusColor)));
            tabsLayout.setBackgroundColor(getResources().getColor(toolbarColor));
        }

        /**
         * Stops repeated taps from stacking dialogs; the flag is cleared inside the dialog's
         * button callback.
         */
        private boolean isDialogShowed = false;
        @Override
        public boolean OnToolbarMenuItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.emailReport) {
                showEnterEmailDialog();
            }
            // Every menu item is reported as handled, including items other than emailReport.
            return true;
        }

        private void showEnterEmailDialog() {
            if (!isDialogShowed) {
                isDialogShowed = true;
                LayoutInflater inflater = (LayoutInflater) BatchPagerFragment.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated with a null root because the view is handed to the dialog as a detached
                // view.
                View layout = inflater.inflate(R.layout.dialog_email_receipt, null);
                TextInputEditText email = layout.findViewById(R.id.emailForReceipt);
                // Prefills the last address saved in MvpStub; a successful send overwrites it.
                email.setText(activityWithNavigation.getMvpStub().getReportEmail());
                TextInputLayout emailLayout = layout.findViewById(R.id.emailLayout);
                emailLayout.setHint(BatchPagerFragment.this.getString(R.string.email_report_dialog_title));
                email.setHint(R.string.set_email);
                Utils.disableExpandHint(emailLayout);

                // A single callback handles both buttons: it clears isDialogShowed first, then
                // validates the text if the positive button was pressed.
                commonDialogs.showAskCustomViewDialog(null,
                        R.string.email_rcpt_dialog_send,
                        R.string.nav_cancel,
                        layout, (dialog, which) -> {
                            isDialogShowed = false;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                String mail = email.getText().toString();
                                if (Utils.isValidEmail(mail)) {
                                    activityWithNavigation.getMvpStub().setReportEmail(mail);
                                    // The reference is read from the flow controller again at send
                                    // time instead of coming from the cached item field.
                                    batchPagerPresenter.emailBatchTrxnsReport(mail, flowController.getAsBatch(FlowControllerKeys.FCK_BATCH_ITEM).getReference());
                                } else {
                                    // An invalid address shows an error and sends nothing, and the
                                    // saved email stays as it was.
                                    commonDialogs.showErrorDialog(R.string.email_rcpt_dialog_format_error, R.string.error);
                                }
                            } else {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only when no view holder exists, so a re-attached fragment with a
        // retained holder keeps the adapter and collaborators its views were wired to.
        if (viewHolder == null) {
            AndroidSupportInjection.inject(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears any busy indicator, for example one left by an email request, when the screen
        // leaves the foreground.
        hideBusy();
    }
}
