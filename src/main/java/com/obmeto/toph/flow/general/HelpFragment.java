/*
 * Builds a help screen that lists service desk phone numbers with optional hints, plus a merchant
 * portal button. onAttach keeps the hosting ActivityWithNavigation. The view holder uses it to
 * read the portal URL from terminal details, and the click handlers use its confirmation dialogs.
 * Tapping a number or the portal button asks for confirmation; on confirm the activity is told it
 * is leaving the task and a dial or view intent is started. onStart marks the section as checked
 * and sets up the toolbar.
 */
package com.obmeto.toph.flow.general;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.utils.ServiceDeskNumbers;

public class HelpFragment extends MvpFragment {

    public static final String HELP_SECTION = HelpFragment.class.getName();
    private static final String TAG = HelpFragment.class.getName();

    /**
     * Stays null when the host is not an ActivityWithNavigation. clickCall and clickPortal need it
     * to be set.
     */
    private ActivityWithNavigation activityWithNavigation;
    /**
     * Reused across portal clicks; its data is set to portalUri right before each launch.
     */
    private Intent intentOpenPortal = new Intent(Intent.ACTION_VIEW);
    /**
     * Filled by parseUrl. It is null when there is no host activity, no terminal details, an empty
     * raw URL or a parse failure.
     */
    private Uri portalUri;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assigned only while unset, so a later attach keeps the first activity.
        if (activityWithNavigation == null && getActivity() instanceof ActivityWithNavigation) {
            this.activityWithNavigation = (ActivityWithNavigation) getActivity();
        }

        if (activityWithNavigation == null) {
            Log.e(TAG, "onAttach: cannot get activityWithNavigation. Flow calls will not be able to work");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        LinearLayout llHelp = view.findViewById(R.id.help_layout);
        // The holder does all its work in its constructor, filling llHelp with items, and is not
        // kept afterwards.
        ViewHolder viewHolder = new ViewHolder(inflater, llHelp);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() instanceof ActivityWithNavigation) {
            ActivityWithNavigation activityWithNavigation = (ActivityWithNavigation) getActivity();

            activityWithNavigation.setCheckedSection(HELP_SECTION);

            activityWithNavigation.configureWindow(new WindowConfig()
                    .setToolbarTitleRes(R.string.nav_help)
                    .setToolbarMenuRes(R.menu.toolbar_menu_empty) // no menu items by default
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU));
        }
    }

    class ViewHolder {
        /**
         * Parses the portal URL first, then adds one inflated help_item per service desk number at
         * index c. The items therefore appear in array order, ahead of any children the layout
         * already had.
         */
        private ViewHolder(LayoutInflater inflater, ViewGroup parentLayout) {

            parseUrl();

            Button goMerchantPortal = parentLayout.findViewById(R.id.goMerchantPortal);

            goMerchantPortal.setOnClickListener(v -> clickPortal(v));
            // The button starts INVISIBLE, and clickPortal ignores clicks while the button is not
            // VISIBLE.
            goMerchantPortal.setVisibility(View.INVISIBLE);

            ServiceDeskNumbers serviceDeskNumbers = ServiceDeskNumbers.getInstance();

            for (int c = 0; c < serviceDeskNumbers.getNumbers().length; c++){
                ConstraintLayout phoneNumber = (ConstraintLayout) inflater.inflate(R.layout.help_item, null, false);
                TextView tvNumber = phoneNumber.findViewById(R.id.helpPhoneNumber);
                tvNumber.setText(serviceDeskNumbers.getNumbers()[c]);

                // Only the first item shows the caption; with three numbers, for example, it
                // appears once, above the first.
                if (c > 0) {
                    TextView tvTitle = phoneNumber.findViewById(R.id.helpCaption);
                    tvTitle.setVisibility(View.GONE);
                }

                TextView tvHint = phoneNumber.findViewById(R.id.helpHint);
                // A hint is shown only when the hints array has an entry at this index and that
                // entry is not blank after trimming. If the hints array is shorter, the extra
                // numbers simply have their hints hidden.
                if (serviceDeskNumbers.getHints().length > c && !serviceDeskNumbers.getHints()[c].trim().isEmpty()) {
                    tvHint.setText(serviceDeskNumbers.getHints()[c]);
                } else {
                    tvHint.setVisibility(View.GONE);
                }

                phoneNumber.setOnClickListener(v -> clickCall(v));

                parentLayout.addView(phoneNumber, c);
            }
        }

        /**
         * Errors from reading the terminal details and from parsing are each logged and leave
         * portalUri null, so a bad URL never stops the view from being built.
         */
        private void parseUrl() {
            portalUri = null;
            if (activityWithNavigation != null) {
                try {
                    DataEntities.TerminalDetails tr = activityWithNavigation.getMvpStub().getTerminalDetails();
                    if (tr != null && !TextUtils.isEmpty(tr.merchantPortalRawUrl)) {
                        try {
                            portalUri = Uri.parse(tr.merchantPortalRawUrl);
                        } catch (Exception e) {
                            Log.e(TAG, "PortalUrl parse exception: " + tr.merchantPortalRawUrl, e);
                        }
                    }
                } catch (Exception ae) {
                    Log.e(TAG, "Unable to retrieve terminalDetails", ae);
                }
            }
        }
    }

    private void clickCall(View view) {
        // The number is read back from the tapped item's text view, so the dial URI is exactly the
        // displayed text after tel:.
        Uri phone = Uri.parse("tel:" + ((TextView) view.findViewById(R.id.helpPhoneNumber)).getText().toString());

        activityWithNavigation.commonDialogs.showConfirmationDialog(R.string.help_service_desc_confirmation, R.string.nav_call_confirm, (dialog, which) -> {
            activityWithNavigation.onLeaveFromTask();
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            startActivity(new Intent(Intent.ACTION_DIAL, phone));
        });
    }

    private void clickPortal(View view) {
        if (view.getVisibility() != View.VISIBLE) return;

        activityWithNavigation.commonDialogs.showConfirmationDialog(R.string.help_portal_confirmation, R.string.help_portal_confirm, (dialog, which) -> {
            activityWithNavigation.onLeaveFromTask();
            intentOpenPortal.setData(portalUri);

            PackageManager packageManager = null;
            if (getActivity() != null) {
                packageManager = getActivity().getPackageManager();
            }
            // The portal is opened only if some installed activity can handle the intent.
            // Otherwise, or when there is no host activity, an error dialog is shown.
            if (packageManager != null && intentOpenPortal.resolveActivity(packageManager) != null) {
                startActivity(intentOpenPortal);
            } else {
                activityWithNavigation.commonDialogs.showErrorDialog(R.string.help_portal_fail);
            }
        });
    }

}
