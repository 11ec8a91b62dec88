/*
 * Shows an about screen with the app version, build id, OS release and device maker and model, and
 * runs an update check whose result decides whether an update button or a completion message
 * appears. Dependencies are injected on attach, onCreateView builds the ViewHolder, and onStart
 * uses both to fill the labels and start a refresh. That refresh's callback stores the reported
 * version in mvpStub, then calls setUpdateUI. The window's secure flag is cleared on start and set
 * again on stop only if it was set before.
 */
package com.obmeto.toph.flow.general;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;
import com.obmeto.toph.terminals.TerminalProxy;

import dagger.android.support.AndroidSupportInjection;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class AboutFragment extends MvpFragment {

    /**
     * Passed to setCheckedSection so the navigation marks this screen as the checked section.
     */
    public static final String ABOUT_SECTION = AboutFragment.class.getName();

    private static final String TAG = AboutFragment.class.getSimpleName();

    // Available version value reported after a successful update
    private static final int SUCCESS_UPDATE_BUILD = 44;

    @Inject public TerminalProxy terminalProxy;
    @Inject protected MvpStub mvpStub;

    private ViewHolder viewHolder;

    /**
     * True only between a start that cleared FLAG_SECURE and the next stop that sets it again; a
     * window that was never secure is left alone.
     */
    private Boolean wasSecure = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here, and onStart and setUpdateUI read them through viewHolder,
        // so both rely on this having run first.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_about, container, false));
        return viewHolder.getRootView();
    }

    /**
     * Injection must happen before onCreateView and onStart, which use terminalProxy and mvpStub.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Inject happens here
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onStart(){
        super.onStart();
        removeWindowFlagSecure();
        // Everything below, including the update check, runs only when the host is an
        // ActivityWithNavigation; under any other host the labels keep their layout text and no
        // refresh starts.
        if (getActivity() instanceof ActivityWithNavigation) {
            ActivityWithNavigation activityWithNavigation = (ActivityWithNavigation) getActivity();
            activityWithNavigation.setCheckedSection(ABOUT_SECTION);
            activityWithNavigation.configureWindow(new WindowConfig()
                    .setToolbarTitleRes(R.string.nav_about)
                    .setToolbarMenuRes(R.menu.toolbar_menu_empty) // no menu items by default
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU));

            viewHolder.tvAppVerAbout.setText(getString(R.string.version, getString(R.string.about_version)));
            viewHolder.tvSysDetails.setText(getString(R.string.build, getString(R.string.about_build_id)));
            viewHolder.tvOsVersion.setText(getString(R.string.os_version, Build.VERSION.RELEASE));
            viewHolder.tvDevice.setText(getString(R.string.device, Build.MANUFACTURER, Build.MODEL));


            String text;
            try {
                text = Arrays.stream(terminalProxy.getInfo()).collect(Collectors.joining("\n"));
            } catch (Exception me) {
                Log.e(TAG, "onStart fail", me);
                text = "Failed to load terminal info: " + me.getMessage();
            }

            // The callback stores the reported version before setUpdateUI reads it back from
            // mvpStub, so these two calls must stay in this order.
            TophApp.getInstance().services.refresh(true, 0L, true,
            newVersion -> {
                mvpStub.setAvailableVersion(newVersion);
                setUpdateUI();
                return null;
            });
        }



    }

    /**
     * Picks one of three states from the stored version. A value equal to SUCCESS_UPDATE_BUILD
     * shows the bold completion text without the button, and 0 hides both. Any other value shows
     * only the button, so 44 gives the message and 45 gives the button.
     */
    private void setUpdateUI(){
        if (mvpStub.getAvailableVersion() == SUCCESS_UPDATE_BUILD) {
            viewHolder.tvTerminalInfo.setText(getString(R.string.update_complete));
            // Passing the current typeface keeps its family and only adds bold.
            viewHolder.tvTerminalInfo.setTypeface(viewHolder.tvTerminalInfo.getTypeface(), Typeface.BOLD);
            viewHolder.btnAvailableUpdate.setVisibility(View.GONE);
            viewHolder.tvTerminalInfo.setVisibility(View.VISIBLE);
        } else if (mvpStub.getAvailableVersion() == 0){
            viewHolder.btnAvailableUpdate.setVisibility(View.GONE);
            viewHolder.tvTerminalInfo.setVisibility(View.GONE);
        } else {
            viewHolder.tvTerminalInfo.setVisibility(View.GONE);
            viewHolder.btnAvailableUpdate.setVisibility(View.VISIBLE);
            // Each call replaces the earlier listener, so click handlers never stack. A click
            // starts a second refresh with false as the third argument, and its callback records
            // the check time and ends the busy state shown just before.
            viewHolder.btnAvailableUpdate.setOnClickListener(v -> {
                showBusy();
                TophApp.getInstance().services.refresh(true,
                        0L,
                        false,
                        newVersion -> {
                            mvpStub.setTimeLastCheckVersion();
                            hideBusy();
                            return null;
                        });
            });
        }
    }

    private void removeWindowFlagSecure(){
        int securedFlags = getActivity().getWindow().getAttributes().flags;
        // Tests only the FLAG_SECURE bit; other window flags are not changed.
        if ((securedFlags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
            wasSecure = true;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onStop() {
        // Pairs with removeWindowFlagSecure in onStart, so the flag stays off only while this
        // fragment is started.
        restoreWindowFlagSecure();
        super.onStop();
    }

    private void restoreWindowFlagSecure(){
        if (wasSecure){
            // Using FLAG_SECURE as both value and mask sets that bit alone. Resetting wasSecure
            // keeps a later stop from setting it again.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            wasSecure = false;
        }
    }

    /**
     * Holds the inflated root and the six views this fragment writes to, with their ids resolved
     * once in the constructor.
     */
    private class ViewHolder {
        private final View rootView;

        final TextView tvAppVerAbout;
        final TextView tvSysDetails;
        final TextView tvTerminalInfo;
        final TextView tvOsVersion;
        final TextView tvDevice;
        final Button btnAvailableUpdate;


        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAppVerAbout = rootView.findViewById(R.id.tvAppVerAbout);
            this.tvSysDetails = rootView.findViewById(R.id.tvSysDetails);
            this.tvTerminalInfo = rootView.findViewById(R.id.textTerminalInfo);
            this.tvOsVersion = rootView.findViewById(R.id.textOsVersion);
            this.tvDevice = rootView.findViewById(R.id.textDevice);
            this.btnAvailableUpdate = rootView.findViewById(R.id.btnAvailableUpdate);
        }

        View getRootView() {
            return rootView;
        }

    }
}
