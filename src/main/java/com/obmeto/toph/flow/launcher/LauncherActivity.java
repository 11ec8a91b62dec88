/*
 * Runs the startup screen of a payment app that uses the phone's NFC. onCreate binds the layout
 * into a LauncherViews holder and creates the shared guard. onStart gates everything on the app
 * and dex signature checks, then on NFC being present. It then starts an Rx chain of device checks
 * and reacts to an exception passed in the intent, to a stored removal flag, or to saved
 * onboarding state. It ends by either loading remote config or starting the security flow. The
 * public fields sessionManager, onboardingState, onboardingAdapter and views are read in onStart
 * and the click listeners, and only views is assigned here, so the others must be set before
 * onStart runs.
 */
package com.obmeto.toph.flow.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.appcode.flow.DialogActionListener;
import app.appcode.flow.ErrorDialogListener;
import app.flow.ClickHandler;
import launcher.ClickDispatcher;
import launcher.InitChecksFunction;
import app.flow.callbacks.DialogClickListener;
import app.flow.callbacks.ViewCallbacks;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.security2.DetectionManager;
import app.security2.GuardBase;
import app.security2.GuardImpl;
import app.onboarding.OnboardingAdapter;
import app.safety.rx.AppServices;
import storage.FlowStore;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.obmeto.toph.api.ErrorLogConsumer;
import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.security.SecurityMAException;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.KeyUtils;

import api.review.ActionConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import launcher.LauncherPresenter;
import app.appcode.flow.StepFunction;

import navigation.ErrorHandler;

import ru.melrano.taponphone.R;

import security.EncryptedPreferenceStore;

/**
 * Startup activity
 */
public final class LauncherActivity extends ActivityWithToolbar implements ViewCallbacks {

    private static final String TAG = LauncherActivity.class.getCanonicalName();
    /**
     * Final because it is registered once in the constructor; each launch uses the same contract.
     */
    public final ActivityResultLauncher<String[]> permissionRequester;
    public LauncherPresenter sessionManager;
    public FlowStore onboardingState;
    public OnboardingAdapter onboardingAdapter;
    public AppServices securityChecker;
    /**
     * onActivityResult treats request code 0 as a signal to close the whole task.
     */
    public static final int REQUEST_FINISH = 0;
    public LauncherViews views;
    /**
     * Latches after the first call to showStartupError so at most one startup error dialog appears
     * per activity instance; nothing shown here resets it.
     */
    public boolean errorShown;
    public DetectionManager debugDetectorHelper;

    public LauncherActivity() {
        // Registered in the constructor because the result API must be registered before the
        // activity reaches STARTED. Registering in onStart would throw.
        // Nothing reads the answer: the request only asks for the notification permission.
        ActivityResultCallback<java.util.Map<String, Boolean>> permissionActionStrategy = result -> { };
        permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissionActionStrategy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_box);
        // Must come after setContentView, because the LauncherViews constructor looks every view
        // up with findViewById and would get nulls on an empty window.
        views = new LauncherViews();
        debugDetectorHelper = DetectionManager.getInstance(tokenManager);
        // create the shared guard once
        synchronized (GuardBase.class) {
            if (GuardBase.instance == null) {
                GuardBase.instance = new GuardImpl();
            }
        }
    }

    /**
     * Encapsulate views and related things
     */
    public final class LauncherViews {
        /**
         * Gives code that receives this holder a way back to the owning activity.
         */
        public final LauncherActivity activity = LauncherActivity.this;
        public final MaterialButton registerButton;
        public final MaterialButton supportButton;
        public final ViewPager2 onboardPager;
        public final TabLayout onboardTabs;
        public final ConstraintLayout onboardLayout;
        public final ProgressBar loadingBar;
        public final ConstraintLayout onboardStatusLayout;
        public final FrameLayout nextButtonLayout;
        public final ConstraintLayout splashLayout;
        public final View.OnClickListener onboardClickListener;

        public LauncherViews() {
            TextView appVer = findViewById(R.id.tvAppVer);
            TextView appName = findViewById(R.id.tvAppName);
            ListView urls = findViewById(R.id.urls_list);

            registerButton = findViewById(R.id.btRegister);
            loadingBar = findViewById(R.id.pbLoading);

            onboardPager = findViewById(R.id.onBoardViewPager);
            onboardTabs = findViewById(R.id.onBoardStatus);
            onboardStatusLayout = findViewById(R.id.onBoardStatusLayout);

            nextButtonLayout = findViewById(R.id.onBoardBtnNextLayout);
            onboardLayout = findViewById(R.id.onBoardLayout);
            splashLayout = findViewById(R.id.splashLayout);
            supportButton = findViewById(R.id.btCallSupport);

            // One listener serves the pager's next button and both buttons on the last page,
            // choosing the action by the clicked view's id.
            onboardClickListener = new View.OnClickListener() {

                @SuppressLint("NonConstantResourceId")
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.onBoardBtnNextLayout:
                            // Moves forward only while the current page is not the last one; with
                            // three pages, Next on index 2 does nothing.
                            if (onboardPager.getCurrentItem() < onboardingAdapter.getItemCount() - 1) {
                                onboardPager.setCurrentItem(onboardPager.getCurrentItem() + 1);
                            }
                            break;
                        case R.id.onBoardBtRegister:
                            try {
                                // Opens the acquiring request page in whatever app handles a view
                                // intent; if none is installed, startActivity throws and the catch
                                // only prints the trace.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.acquirer.example/page/request-for-acquiring"));
                                startActivity(browserIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Same switch from onboarding to splash as onStart makes when no flow is
                        // stored, then hands control to the security flow.
                        case R.id.onBoardBtAlready:
                            onboardLayout.setVisibility(View.INVISIBLE);
                            splashLayout.setVisibility(View.VISIBLE);
                            sessionManager.startSecurityFlow();
                            break;
                        default:
                    }
                }
            };

            supportButton.setOnClickListener(new ClickDispatcher(this, 0));

            // The about_version string is put into the version format string for the label.
            appVer.setText(getString(R.string.version, getString(R.string.about_version)));
            registerButton.setOnClickListener(new ClickHandler(this, 2));
        }

        /**
         * Swaps the splash for the onboarding screen, fills the adapter with the three pages and
         * wires the page dots and the status strip to the pager.
         */
        public final void update() {
            splashLayout.setVisibility(View.INVISIBLE);
            onboardLayout.setVisibility(View.VISIBLE);

            Runnable showStatus = this::showStatusStrip;
            // Posted so the animation starts after the strip has been laid out, not during this
            // call.
            onboardStatusLayout.post(showStatus);

            onboardPager.setAdapter(onboardingAdapter);
            // A limit of 4 is above the three pages, so the pager keeps every page alive instead
            // of rebuilding it on swipe.
            onboardPager.setOffscreenPageLimit(4);
            // Only the last page gets the click listener and the two button ids it should bind,
            // register and already-registered.
            OnboardingAdapter.PageItem[] pages = {
                    new OnboardingAdapter.PageItem(R.id.onboardPageOne, null, 0),
                    new OnboardingAdapter.PageItem(R.id.onboardPageThree, null, 0),
                    new OnboardingAdapter.PageItem(R.id.onBoardPageFour, onboardClickListener,
                            R.id.onBoardBtRegister, R.id.onBoardBtAlready)
            };
            ArrayList items = onboardingAdapter.items;
            // The adapter's list is cleared and refilled in place and then notified, so the pager
            // redraws from the new pages.
            items.clear();
            items.addAll(Arrays.asList(pages));
            onboardingAdapter.notifyDataSetChanged();
            // The tabs are plain page dots, so no tab gets text or an icon.
            TabLayoutMediator.TabConfigurationStrategy tabConfig = (tab, position) -> { };
            // Attached at the end of update, after setAdapter, because TabLayoutMediator throws if
            // the pager has no adapter when attach runs.
            TabLayoutMediator mediator = new TabLayoutMediator(onboardTabs, onboardPager, tabConfig);

            ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Index of the last page; with three pages this is 2, and selecting page 2
                    // hides the strip.
                    int count = onboardingAdapter.getItemCount() - 1;
                    View onboardStatus = onboardStatusLayout;
                    if (count == position) {
                        // The hide animation runs only if the strip is currently visible; it
                        // slides down by its own height and fades out over 500 ms.
                        if (onboardStatus.getVisibility() == View.VISIBLE) {
                            onboardStatus
                                    .animate()
                                    .translationY(onboardStatus.getHeight())
                                    .alpha(0.0f)
                                    .setDuration(500)
                                    .setListener(new HideOnEndListener(LauncherViews.this));
                        }
                    } else {
                        // The strip is brought back only if it was hidden, so swiping between
                        // earlier pages does not restart the show animation.
                        if (onboardStatus.getVisibility() != View.VISIBLE) {
                            onboardStatus.post(LauncherViews.this::showStatusStrip);
                        }
                    }
                }
            };
            onboardPager.registerOnPageChangeCallback(pageCallback);
            mediator.attach();
            nextButtonLayout.setOnClickListener(onboardClickListener);
        }

        /**
         * Brings the status strip back, the reverse of the hide in onPageSelected: it slides up
         * and fades in over 500 ms and is made visible as the animation starts.
         */
        public final void showStatusStrip() {
            onboardStatusLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(500)
                    .setListener(new ShowOnStartListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyUtils keyUtils = KeyUtils.INSTANCE;
        // Both checks must pass; if either fails, the only action is the update-required dialog,
        // followed by the permission request at the end.
        if (keyUtils.checkAppSignature() && keyUtils.checkDexSignature()) {
            stopLockTask();
            // False hides the register and support buttons and shows the progress bar while the
            // checks run.
            setLoadingState(false);
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
            // getDefaultAdapter gives null on a device without NFC; then an exit dialog is shown
            // and no checks or flows start.
            if (adapter == null) {
                showStatus(R.string.no_nfc, R.string.error_default_title);
            } else {
                // The debuggable result seeded with the detector's hookSeed is passed through a
                // mapping step, an error side action and two switchMap stages, each replacing the
                // stream with the next check.
                Observable observable = Observable.just(Integer.valueOf(DebugDetector.isDebuggable(this, debugDetectorHelper.hookSeed)))
                        .map(new StepFunction(2, debugDetectorHelper, this)).doOnError(new ActionConsumer(debugDetectorHelper, 12))
                        .switchMap(new MultiStepMapper(this, 4)).switchMap(new InitChecksFunction(this, 0));
                WeakReference<ContextThemeWrapper> themedContextRef = AppUtils.themedContextRef;
                // Checks run on the io scheduler and results arrive on the main thread, where the
                // consumers can touch views.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorLogConsumer(2), new ErrorHandler(this, 5));
                Exception error = null;
                // Another screen can hand over an exception in this extra; the extras are then
                // replaced with an empty Bundle so a later onStart on the same intent does not act
                // on it again.
                if (getIntent().getExtras() != null) {
                    error = (Exception) getIntent().getExtras().get("com.obmeto.toph.activity_flow.exception");
                    getIntent().replaceExtras(new Bundle());
                }

                // When the stored removal flag is true, the token data is wiped first, then the
                // wipe message is shown and the security flow restarts.
                boolean removalRequested = tokenManager.flagStore.getBoolean("actRefRemovalFlagKey");
                if (removalRequested) {
                    tokenManager.wipe();
                }
                if (removalRequested) {
                    String message = getString(R.string.wipe_message);
                    setLoadingState(true);
                    dialogManager.showErrorDialog(message, null, null);
                    sessionManager.startSecurityFlow();
                } else {
                    if (error != null) {
                        // A SecurityException stops startup here: the error dialog is shown, the
                        // permission is requested and the early return skips the request at the
                        // end so it is not sent twice.
                        if (error instanceof SecurityException) {
                            showStartupError(error);
                            permissionRequester.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
                            return;
                        } else if (error instanceof OnWipeException) {
                            Log.i(TAG, "data has been wiped");
                            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                                String message = error.getMessage();
                                setLoadingState(true);
                                dialogManager.showErrorDialog(message, null, null);
                            }
                        }
                    }

                    // With stored onboarding state the presenter loads remote config and keeps the
                    // subscription; otherwise the splash is shown and the security flow starts
                    // directly.
                    if (onboardingState.hasStoredFlow()) {
                        sessionManager.addSubscription(sessionManager.loadRemoteConfig().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ActionConsumer(this, 7), new ErrorHandler(this, 5)));
                    } else {
                        views.onboardLayout.setVisibility(View.INVISIBLE);
                        views.splashLayout.setVisibility(View.VISIBLE);
                        sessionManager.startSecurityFlow();
                    }

                    new EncryptedPreferenceStore(getBaseContext());
                }
            }
        } else {
            // Shown when a signature check fails, asking the user to download an update.
            dialogManager.showConfirmationDialogWithShowListener(getString(R.string.security_required_app_update),
                    R.string.btn_download, new DialogClickListener(this, 3), 0, null, null
            );
        }
        // Reached on every path through onStart except the SecurityException return, which makes
        // its own request.
        permissionRequester.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 removes the activity together with its task from the recents list.
        if (requestCode == REQUEST_FINISH) {
            finishAndRemoveTask();
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(Object... message) {
        // The given arguments become format arguments of the launcher error string, and the result
        // is shown in an error dialog.
        setLoadingState(true);
        String payload = getResources().getString(R.string.launcher_safetynet_error, message);
        dialogManager.showErrorDialog(payload, null, null);
    }

    @Override
    public void showStatus(int message, int title) {
        setLoadingState(true);
        ErrorDialogListener stratageyError = new ErrorDialogListener(this, 3);
        // Strings are resolved through the dialog manager's activity, which is also the context
        // the exit dialog is built in.
        Context context = dialogManager.activity;
        dialogManager.showExitDialog(context.getString(message), context.getString(title), stratageyError);
    }

    @Override
    public void dismiss() {
        setLoadingState(true);
        DialogActionListener strategy2 = new DialogActionListener(this, 2);
        dialogManager.showAskEnableVerifyAppDialog(strategy2);
    }

    public final void showStartupError(Exception error) {
        // Runs before the errorShown guard, so the buttons come back and the progress bar hides
        // even when a repeated error shows no dialog.
        setLoadingState(true);
        if (errorShown) return;
        errorShown = true;
        Log.e(TAG, "onResume: ", error);
        // The error code chooses the message: 1 general, 2 crypto, 3 key, any other code the
        // default; for example code 2 gives the crypto message. Other exception types also get the
        // default.
        if (error instanceof SecurityMAException) {
            int source = ((SecurityMAException) error).errorCode;
            switch (source) {
                case 1:
                    showStatus(R.string.security_error_general, R.string.security_error_title);
                    break;
                case 2:
                    showStatus(R.string.security_error_crypto, R.string.security_error_title);
                    break;
                case 3:
                    showStatus(R.string.security_error_key, R.string.security_error_title);
                    break;
                default:
                    showStatus(R.string.security_error, R.string.security_error_title);
                    break;
            }
        } else {
            showStatus(R.string.security_error, R.string.security_error_title);
        }
    }

    /**
     * True shows the register and support buttons and hides the progress bar; false does the
     * reverse, which onStart uses while checks run.
     */
    public final void setLoadingState(boolean loading){
        views.registerButton.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        views.supportButton.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        views.loadingBar.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
}
