/*
 * Base activity for the flow's screens, keeping shared session and security behaviour in the
 * lifecycle callbacks. onCreate marks the window secure and gets the NFC adapter. onResume renews
 * lock task state, starts a repeating attestation token check, turns on NFC reader mode and may
 * start an in-app update check, and onPause removes the listeners and stops the check. Every
 * moveToFlow overload ends in the five-argument moveToFlow or in moveToFlowWithException, and a
 * clear-task move leaves lock task first so onStop and onResume can restart it. It also filters
 * remote removal commands, dismisses dialogs on destroy and opens the batch cutoff dialog.
 */
package com.obmeto.toph.flow;

import navigation.Screen;

import app.security.NfcStateSource;
import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;
import app.security.TokenStore;
import app.safety.rx.AppServices;
import app.flow.callbacks.CommonDialogs;
import app.flow.callbacks.ErrorHandlingAction;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.LogErrorConsumer;
import app.flow.callbacks.MessageConsumer;
import app.flow.callbacks.NfcReaderCallback;
import app.flow.callbacks.ReattestationHandler;
import app.util2.ActivationManager;
import app.util2.LocaleManager;
import dagger.Lazy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obmeto.toph.SessionTimeoutTracker;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.TerminalFetchOnSubscribe;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.nfc.CardReaderManager;
import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.flow.payment.CutoffErrorHandler;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.security.ScreenPinner;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.LockTaskController;
import com.obmeto.toph.utils.AppUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.melrano.taponphone.R;

/**
 * Base activity with common behaviour: flow presenter, lock task handling, NFC reader mode,
 * attestation token checks and flow navigation.
 */
public abstract class MvpActivity extends DaggerActivity implements RemoteCommandFilter {

    public static final int NO_FLAGS = 0b0;
    /**
     * True between onResume and onPause; routeToAppcode and checkAttTokenExpiration act only while
     * it is set.
     */
    public boolean resumed = false;
    /**
     * When false, onResume does not start the attestation token check.
     */
    public boolean reattestOnResume = true;
    /**
     * Set by onNewIntent when a tag-discovered intent arrives and cleared by consumeNfcTag, which
     * reads it together with activityFlow.
     */
    public boolean nfcTagPending = false;

    @Inject
    public FlowController presenter;

    /**
     * Registered with the app in onResume and removed in onPause.
     */
    public final ReattestationHandler appListener = new ReattestationHandler(this);

    /**
     * Created in onCreate; onUserInteraction and onWindowFocusChanged null-check it, while
     * onResume, onPause and lockSecurity use it directly.
     */
    public LockTaskController securityManager;

    @Inject
    public NfcStateSource sessionState;

    @Inject
    public TokenStore eventSource;

    @Inject
    public ActivationManager tokenManager;

    @Inject
    public AppServices cache;

    @Inject
    public CommonDialogs dialogManager;

    /**
     * Handle of the repeating attestation check; disposed before a new one starts, on pause, and
     * when the token is found missing.
     */
    public Disposable intervalSubscription = null;

    /**
     * Set in onStop when flowCleared was set, so the next onResume restarts lock task and then
     * resets it.
     */
    public boolean needsRefresh;

    /**
     * Presenter flow captured when a tag intent arrived; consumeNfcTag compares it with the
     * current flow.
     */
    public Screen activityFlow;

    /**
     * Null on devices without NFC, in which case enableForegroundNfcDispatch only logs.
     */
    public NfcAdapter nfcAdapter;

    /**
     * Created on the first reader-mode enable and reused afterwards.
     */
    public CardReaderManager cardReaderManager;

    /**
     * Holds the subscriptions from reportError and accept; cleared in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public Lazy<CutoffDialogController> paymentProvider;

    /**
     * Fields filled by MvpActivity_MembersInjector for the screens built on
     * com.obmeto.toph.flow.FlowController.
     */
    public MvpStub mvpStub;
    public com.obmeto.toph.flow.CommonDialogs commonDialogs;
    public com.obmeto.toph.manager.ActivationManager activationManager;
    public Lazy<CutoffView> cutoffViewLazy;
    public LocationManager locationManager;
    public NfcManager nfcManager;
    public com.obmeto.toph.flow.FlowController flowController;
    /**
     * Created in onCreate; pinScreen delegates to it.
     */
    public ScreenPinner screenPinner;

    /**
     * Transition of moveToFlow: type is the animation code that applyTransition takes.
     */
    public enum AnimationDirection {
        /**
         * The codes match applyTransition: 2 and 3 pick slide animations, and 1 keeps the default.
         */
        ANIM_NONE(1), ANIM_FORWARD(2), ANIM_BACK(3);

        public final int type;

        AnimationDirection(int type) {
            this.type = type;
        }
    }

    public MvpStub getMvpStub() {
        return mvpStub;
    }

    public ScreenPinner getScreenPinner() {
        return screenPinner;
    }

    /**
     * The overloads fill in defaults: no bundle, clearTop false unless given, and ANIM_NONE when
     * no direction is passed.
     */
    public final void moveToFlow(Class claz, java.io.Serializable flow, boolean clearTop,
                                 AnimationDirection direction) {
        moveToFlow(claz, flow, clearTop, null, direction.type);
    }

    public final void moveToFlow(Class claz, java.io.Serializable flow, AnimationDirection direction) {
        moveToFlow(claz, flow, false, null, direction.type);
    }

    public final void moveToFlow(Class claz, boolean clearTop, AnimationDirection direction) {
        moveToFlow(claz, null, clearTop, null, direction.type);
    }

    public final void moveToFlow(Class claz, java.io.Serializable flow) {
        moveToFlow(claz, flow, false, null, AnimationDirection.ANIM_NONE.type);
    }

    /**
     * Without an animation argument this goes through moveToErrorFlow, which uses code 1.
     */
    public final void moveToFlow(Class<? extends Activity> claz, Throwable error, boolean clearTop) {
        moveToErrorFlow(claz, error, clearTop);
    }

    public final void moveToFlow(Class claz, Throwable error, boolean clearTop, int animation) {
        moveToFlowWithException(claz, error, clearTop, animation);
    }

    /**
     * Wipes the activation for the given error; see reportError.
     */
    public final void onWipe(Throwable e) {
        reportError(e);
    }

    /**
     * Same path as onWipe.
     */
    public final void onWipeOld(Throwable e) {
        reportError(e);
    }

    /**
     * Opens the launcher in a fresh task once the activation is deleted.
     */
    public void deleteActivationOk() {
        // clearTop is true, so this leaves lock task, starts the launcher in a new cleared task,
        // slides back and finishes this activity.
        moveToFlow(LauncherActivity.class, null, true, null, AnimationDirection.ANIM_BACK.type);
    }

    public void exitApp() {
        // Lock task ends before this activity and those below it with the same affinity are
        // finished.
        stopLockTask();
        finishAffinity();
    }

    /**
     * Leaves lock task before another app (dialer, browser) is opened.
     */
    public void onLeaveFromTask() {
        // lockSecurity acts only when lock task is active, marking flowCleared so lock task is
        // restarted after the next stop and resume.
        lockSecurity();
    }

    public void pinScreen() {
        screenPinner.pinScreen();
    }

    public void showUpdateGoogleServicesDialog(DialogInterface.OnClickListener listener) {
        commonDialogs.showExitDialog(R.string.err_need_gservices_update, listener);
    }

    public void showKeyboard(TextInputEditText editText) {
        // Focus comes first, because the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(MvpActivity.class.getName(), "onCreate=" + getClass().getName());

        super.onCreate(savedInstanceState);

        // Must run before onResume, which uses securityManager without a null check.
        securityManager = new LockTaskController(this);
        screenPinner = new ScreenPinner(this);

        final Window window = getWindow();
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Hides the whole view tree from accessibility services.
        window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        // Null when the device has no NFC hardware.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    public void onStart() {
        Log.v(MvpActivity.class.getName(), "onStart=" + getClass().getName());
        super.onStart();

        // ServerErrorActivity is not registered as an app listener.
        if (this instanceof ServerErrorActivity) {
            return;
        }
        // Registers this activity with the app; onPause removes it.
        TophApp.getInstance().subscribeListener(this);
    }

    @Override
    public final void attachBaseContext(Context baseContext) {
        Log.v(MvpActivity.class.getName(), "attachBaseContext=" + getClass().getName());

        // Uses the stored language, or the manager's default when none is saved, so resources
        // resolve in that locale from the start.
        LocaleManager manager = TophApp.getInstance().localeManager;
        String defaultLanguage = manager.defaultLanguage;
        Context localizedContext = manager.createLocalizedContext(baseContext,
                manager.preferences.getString(manager.languageKey, defaultLanguage));

        super.attachBaseContext(localizedContext);

        // The weak reference lets the shared utility use this themed context without keeping the
        // activity alive.
        AppUtils.themedContextRef = new WeakReference<>(this);
    }

    @Override
    public void onResume() {
        Log.v(MvpActivity.class.getName(), "onResume=" + getClass().getName());
        super.onResume();

        // the server error screen skips session handling
        if (this instanceof ServerErrorActivity) {
            return;
        }

        // Releases lock task if it has expired, then listens for security preference changes until
        // onPause.
        securityManager.releaseIfExpired();
        securityManager.preferences.registerOnSharedPreferenceChangeListener(securityManager.preferenceListener);

        // extendBlock(false) here and extendBlock(true) in onPause bracket the resumed period.
        tokenManager.extendBlock(false);
        resumed = true;

        if (reattestOnResume) {
            if (tokenManager.preferences.isAttestationEnabled()) {
                // Checks once immediately with tick 0; if the token is already missing, this
                // routes to the app code check and no polling starts.
                boolean expired = checkAttTokenExpiration(0L);
                if (!expired) {
                    // Disposes any earlier poller so that only one runs.
                    Disposable i = intervalSubscription;
                    if (i != null) {
                        i.dispose();
                    }
                    // Ticks every 500 seconds, the first after 500 seconds, on the main thread,
                    // and passes each tick count 0, 1, 2, and so on to checkAttTokenExpiration.
                    intervalSubscription = Observable.interval(500L, TimeUnit.SECONDS,
                            AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::checkAttTokenExpiration);
                }
            }
        }

        // restart lock task after the flow was cleared
        if (needsRefresh) {
            // Restarts lock task, if enabled, once after a cleared flow, then resets the flag so
            // later resumes do not repeat it.
            securityManager.startLockTaskIfEnabled();
            needsRefresh = false;
        }
        
        // Runs on every resume of every screen except the server error one.
        enableForegroundNfcDispatch();

        TophApp.getInstance().subscribeListener(appListener);

        // A stored needReattestate flag opens the app code check; routeToAppcode clears it unless
        // this is the launcher, registration or app code screen.
        if (tokenManager.flagStore.getBoolean("needReattestate")) {
            routeToAppcode();
        }

        // 24 * 3_600_000 is 86,400,000 ms, one day; the check runs only while initialized is false
        // and more than a day has passed since startTime, and setting initialized stops it from
        // running again.
        boolean updateCheckTime = !TophApp.getInstance().initialized && (System.currentTimeMillis() - TophApp.getInstance().startTime) > 24 * 3_600_000L;
        if (updateCheckTime) {
            TophApp.getInstance().initialized = true;
            Task<AppUpdateInfo> task = AppUpdateManagerFactory.create(this).getAppUpdateInfo();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, info -> {
                // An available update is offered through the flexible Play update flow.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        // Request code 1 marks this update flow's result; the flexible type lets
                        // the user keep working while the update downloads.
                        AppUpdateManagerFactory.create(this).startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, 1);
                    } catch (android.content.IntentSender.SendIntentException e) {
                        Log.e(MvpActivity.class.getName(), "onResume: update flow failed", e);
                    }
                }
            });
        }
    }

    public final void enableForegroundNfcDispatch() {
        if (nfcAdapter == null) {
            Log.w(MvpActivity.class.getName(), "enableForegroundNfcDispatch: no nfcAdapter",
                    new Exception());
            return;
        }

        if (cardReaderManager == null) {
            cardReaderManager = new CardReaderManager(this);
        }
        Log.d(MvpActivity.class.getName(), "enableForegroundNfcDispatch: activity: " +
                getClass());
        // A new NfcReaderCallback is passed on each enable.
        cardReaderManager.enableReaderMode(new NfcReaderCallback());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Log.v(MvpActivity.class.getName(), "onNewIntent=" + getClass().getName());
        // Only tag-discovered intents are remembered, together with the current flow, for
        // consumeNfcTag.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            nfcTagPending = true;
            activityFlow = presenter.flow;
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Log.v(MvpActivity.class.getName(), "onPause=" + getClass().getName());
        super.onPause();

        // Mirrors onStart and onResume: the listeners are removed, the block is extended and the
        // poller is disposed.
        TophApp.getInstance().unsubscribeListener(this);
        resumed = false;

        tokenManager.extendBlock(true);

        // Disposed but not nulled; onResume disposes it again before replacing it.
        if (intervalSubscription != null) {
            intervalSubscription.dispose();
        }

        securityManager.preferences.unregisterOnSharedPreferenceChangeListener(securityManager.preferenceListener);
        TophApp.getInstance().unsubscribeListener(appListener);
    }

    @Override
    public final void onStop() {
        Log.v(MvpActivity.class.getName(), "onStop=" + getClass().getName());
        super.onStop();

        // flowCleared comes from lockSecurity; turning it into needsRefresh makes the next
        // onResume restart lock task.
        if (flowCleared) {
            flowCleared = false;
            needsRefresh = true;
        }
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key interaction rechecks whether lock task has expired.
        if (securityManager != null) {
            securityManager.releaseIfExpired();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus also rechecks expiry.
        if (hasFocus && (securityManager != null)) {
            securityManager.releaseIfExpired();
        }
    }

    @Override
    public void onDestroy() {
        Log.v(MvpActivity.class.getName(), "onDestroy=" + getClass().getName());
        CommonDialogs manager = dialogManager;
        if (manager != null) {
            // dismiss the wait dialog and every other shown dialog
            synchronized (manager) {
                // Marks the manager dismissed before any dialog is closed.
                manager.dismissed = true;
                Dialog waitDialog = manager.waitDialog;
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        // A failed dismiss is logged and does not stop the remaining dismissals.
                        try {
                            manager.waitDialog.dismiss();
                        } catch (Exception e) {
                            Log.e("he.d", "Error dismissing waitDialog during dismissAll", e);
                        }
                    }
                    // Removing the wait dialog from openDialogs keeps the loop below from handling
                    // it a second time.
                    manager.openDialogs.remove(manager.waitDialog);
                    manager.waitDialog = null;
                }
                // Copies and then clears the list, so the loop works on a snapshot while
                // openDialogs is already empty.
                ArrayList<Dialog> shownDialogs = new ArrayList<>(manager.openDialogs);
                manager.openDialogs.clear();
                for (Dialog dialog : shownDialogs) {
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Log.w("he.d", "Error dismissing dialog during dismissAll", e);
                        }
                    }
                }
            }
        }
        // Disposes the reportError and accept subscriptions so their callbacks do not reach a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
    * Overrides the pending transition animation.
    *
    * @param animationType 2 slides forward, 3 slides back, other values keep the default
    */
    public final void applyTransition(int animationType) {
        switch (animationType) {
            case 0:
                throw new NullPointerException();
            case 2:
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                return;
            case 3:
                overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
                return;
            default:
                return;
        }
    }

    /**
     * Launches a new flow with given activity class. Starts activity and finishes this one
     * when clearTop is set.
     *
     * @param claz target Activity class for new flow
     * @param flow flow identifier; the flow is not passed if flow is null
     * @param clearTop indicate if new flow should clear the task
     * @param bundle arguments for new flow
     * @param animation type of transition animation
     */
    public final void moveToFlow(Class claz, java.io.Serializable flow, boolean clearTop, Bundle bundle,
                              int animation) {

        // Example: moveToFlow(X, flow, false, null, 1) starts X with CLEAR_TOP, keeps this
        // activity and uses the default animation.
        Intent i = new Intent(this, claz);
        if (flow != null) {
            Log.v(MvpActivity.class.getName(), "moveToFlow: source=" + getClass().getName() +
                    " claz=" + claz.getName() + " new-flow=" +
                    flow + " clear-top=" + clearTop);
            // With a null flow there is neither this extra nor the log line.
            i.putExtra("com.obmeto.toph.activity_flow", flow);
        }
        if (clearTop) {
            // Lock task is left before a new cleared task starts.
            lockSecurity();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // CLEAR_TOP reuses an instance of claz already in the task and finishes the activities
            // above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (bundle != null) {
            // Bundle extras are added after the flow extra, so a bundle key equal to the flow key
            // replaces it.
            i.putExtras(bundle);
        }
        startActivity(i);
        // Called right after startActivity so that the override applies to this transition.
        applyTransition(animation);

        if (clearTop) {
            // Only clear-task moves finish this activity; CLEAR_TOP moves leave it in the stack.
            finish();
        }
    }

    /**
     * Set by lockSecurity when lock task was active; onStop turns it into needsRefresh.
     */
    public boolean flowCleared;

    public final void lockSecurity() {
        if (securityManager.isLockTaskActive()) {
            flowCleared = true;
            securityManager.unpinScreen();
        }
    }

    public final void moveToErrorFlow(Class<? extends Activity> claz, Throwable error,
                                   boolean clearTop) {

        // Error moves use code 1, the default transition.
        moveToFlowWithException(claz, error, clearTop, 1);
    }

    /**
     * Moves to new flow and passes the given error to it.
     *
     * @param claz the class of the new Activity to move
     * @param throwable the exception to show on a new screen
     * @param clearTop whether to clear the Activity stack
     * @param animation type of transition animation
     */
    public final void moveToFlowWithException(Class claz, Throwable throwable, boolean clearTop,
                                         int animation) {
        Log.v(MvpActivity.class.getName(), "moveToFlow: source=" + getClass().getName() +
                "claz=" + claz.getName() + " throw=" + throwable + " clear-top=" + clearTop);
        Intent intent = new Intent(this, claz);
        if (clearTop) {
            lockSecurity();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Unlike moveToFlow, there is no flow extra or bundle, and this activity is not finished
        // even with clearTop.
        intent.putExtra("com.obmeto.toph.activity_flow.exception", throwable);
        startActivity(intent);
        applyTransition(animation);
    }

    public final void reportError(Throwable e) {
        // Lock task ends before the wipe starts.
        stopLockTask();
        // The wipe is subscribed on io; its success handler ErrorHandlingAction and error handler
        // MessageConsumer with code 0 run on the main thread.
        Disposable d = tokenManager.wipeForError(e)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingAction(this, e),
                        new MessageConsumer(this, e, 0));
        disposables.add(d);
    }

    // moves to the app code check while the activity is resumed
    public final void routeToAppcode () {
        Log.d(MvpActivity.class.getName(), "routeToAppcode: ");
        // Does nothing while paused, and a stored flag, if set, stays in place for onResume.
        if (!resumed) {
            return;
        }

        //if this is launcher/registration/appcheck activity, do nothing
        if (this instanceof LauncherActivity ||
                this instanceof RegistrationActivity ||
                this instanceof AppCodeActivity) {
            return;
        }

        // Clears the flag before navigating so that the next onResume does not route again.
        tokenManager.flagStore.putBoolean("needReattestate", false);

        Bundle bundle = new Bundle(1);
        // Passes the finish-after-check extra as true.
        bundle.putBoolean("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra", true);

        // Without clearTop and with code 3, the back slide, the check opens through CLEAR_TOP and
        // this activity stays.
        moveToFlow(AppCodeActivity.class, Screen.ACTIVITY_APP_CODE_CHECK, false,
                bundle, 3);
    }

    /**
     * Is called on a fixed basis of {@link #intervalSubscription}.
     * Checks whether the attestation token expired while the activity is resumed.
     * @return true if the token expired and the app code check was opened
     */
    public final boolean checkAttTokenExpiration(Long t) {
        Log.d(MvpActivity.class.getName(), "checkAttTokenExpiration, is in active state=" +
                resumed + ", called: " + t);

        // if the token is gone, stop polling and route to the app code check
        if (resumed && tokenManager.getSessionToken() == null) {
            Disposable i = intervalSubscription;
            if (i != null) {
                // Stops polling so that the route happens once.
                i.dispose();
            }
            Log.d(MvpActivity.class.getName(), "AttToken expired");
            routeToAppcode();
            return true;
        }

        return false;
    }

    @Override
    public final boolean accept(RemoteCommand command) {
        // Only removal commands that carry an actRef key are handled; anything else returns false.
        if (!"removal".equals(command.type)) {
            return false;
        }
        if (!command.data.containsKey("actRef")) {
            return false;
        }

        // The token result goes to MessageConsumer with code 1, and errors go to LogErrorConsumer.
        Disposable disposable = eventSource.getTokenAsync()
                .subscribe(new MessageConsumer(this, command, 1), new LogErrorConsumer());
        disposables.add(disposable);
        return true;
    }

    // returns whether an NFC tag was discovered in the current flow and resets the flag
    public final boolean consumeNfcTag() {
        // Flows are compared by reference; for example, a tag seen in flow A gives false once the
        // presenter has moved to flow B, and the flag is cleared either way.
        boolean c = nfcTagPending && presenter.flow == activityFlow;
        nfcTagPending = false;
        return c;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger lifts count as activity; each one updates lastActiveTime and reschedules the
        // session timeout, and this is skipped when the app has no tracker.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            SessionTimeoutTracker tracker = TophApp.getInstance().activityTracker;
            if (tracker != null) {
                tracker.lastActiveTime = System.currentTimeMillis();
                tracker.scheduleTimeout(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a new CutoffErrorHandler on every call, wired to the lazily created controller and
     * this activity's presenter.
     */
    public final void loadPaymentBatch() {
        // Dagger's Lazy creates the controller on first get and returns the same one afterwards.
        CutoffDialogController controller = paymentProvider.get();
        // The controller is pointed at this activity's presenter before the handler is built from
        // it.
        controller.flow = presenter;
        FlowController flowPresenter = controller.flow;
        ToPhClient client = controller.api;
        ActivationManager controllerTokenManager = controller.terminal;
        CutoffErrorHandler cutoffPresenter = new CutoffErrorHandler(controller, client, controllerTokenManager, flowPresenter);
        controller.errorHandler = cutoffPresenter;
        // The handler's pending task is an inner CutoffRequestAction bound to that handler.
        cutoffPresenter.pendingTask = cutoffPresenter.new CutoffRequestAction();
        CutoffDialogController view = (CutoffDialogController) cutoffPresenter.controller;
        MvpActivity activity = view.activity;
        if (activity instanceof ActivityWithToolbar) {
            ActivityWithToolbar toolbar = (ActivityWithToolbar) activity;
        }
        // show the batch summary, loading the batch first if it is not there yet
        DataEntities.Batch batch = cutoffPresenter.batch;
        CommonDialogs dialogs = view.dialogFactory;
        if (batch != null) {
            dialogs.hideBusyDialog();
            DataEntities.Batch loadedBatch = cutoffPresenter.batch;
            DataEntities.BatchCounters batchCounters = loadedBatch.batchCounters;
            // The count is approved plus partially canceled plus returned, for example 5 + 1 + 2 =
            // 8, shown with the batch amount.
            view.showAskToConfirmCutoff(batchCounters.numberApproved + batchCounters.numberPartiallyCanceled
                    + batchCounters.numberReturned, loadedBatch.amount);
        } else {
            // The busy dialog stays until the fetch succeeds or fails.
            dialogs.showBusyDialog();
            ToPhClient batchClient = cutoffPresenter.api;
            ActivationManager batchTokenManager = cutoffPresenter.sessionHost;
            // TerminalFetchOnSubscribe with code 1 supplies the result, and the handler keeps the
            // subscription.
            cutoffPresenter.addSubscription(Single.create(new TerminalFetchOnSubscribe(batchClient, batchTokenManager, 1))
                    .subscribe(res -> {
                        // The result is cast to Batch and stored on the handler before the summary
                        // is shown.
                        cutoffPresenter.batch = (DataEntities.Batch) res;
                        dialogs.hideBusyDialog();
                        DataEntities.BatchCounters counters = cutoffPresenter.batch.batchCounters;
                        view.showAskToConfirmCutoff(counters.numberApproved + counters.numberPartiallyCanceled
                                + counters.numberReturned, cutoffPresenter.batch.amount);
                    }, t -> {
                        dialogs.hideBusyDialog();
                        // Failures go to the handler after the busy dialog closes.
                        cutoffPresenter.handleError((Throwable) t);
                    }));
        }
    }

    public final void hideKeyboard() {
        // Nothing is hidden when no view has focus, because hideSoftInputFromWindow needs the
        // focused view's window token.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
