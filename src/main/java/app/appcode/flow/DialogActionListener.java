/*
 * Handles dialog button clicks for several screens with one listener class, chosen by actionId.
 * The constructor takes the target object and the id. onClick casts the target to the type that
 * the id's branch expects, so a target of the wrong type throws ClassCastException. Some branches
 * act only on the positive button. Action 1 and action 4 act on any button. The default branch
 * records a dismissal time on the negative button, opens a configured link on the positive button,
 * and then always clears TophApp's promptVisible flag.
 */
package app.appcode.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.flow.payment.CutoffErrorHandler;
import com.obmeto.toph.nav.ActivityWithNavigation;

import payment.externalflow.CutoffAskFlow;
import app.flow.callbacks.FlowKey;

/**
 * Dialog click listener shared by several screens; the action id selects the handler.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Any value from 5 upward, and any negative value, falls into
     * the default branch.
     */
    public final int actionId;
    /**
     * The object the branch acts on. Its runtime type has to match the branch chosen by actionId.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // maps actionId to appropriate method on target
        switch (actionId) {
            case 0: {
                AppCodeFragment appCodeFragment = (AppCodeFragment) target;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    appCodeFragment.presenter6.proceed();
                }
                return;
            }
            case 1: {
                // Any button stops lock task mode and finishes the presenter view's activity.
                Fragment fragment = ((AppCodeAttestPresenter) this.target).view;
                fragment.getActivity().stopLockTask();
                fragment.getActivity().finish();
                return;
            }
            case 2: {
                LauncherActivity activity = (LauncherActivity) this.target;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.sessionManager.proceed();
                }
                return;
            }
            case 3: {
                CutoffDialogController askDialogController = (CutoffDialogController) this.target;
                CutoffErrorHandler errorHandler = askDialogController.errorHandler;
                // When FCK_EXT_ACTION is set, the flow must be a CutoffAskFlow, and its payment
                // activity finishes the cutoff with code 410. Without the key the flow ends normally.
                if (errorHandler.flow.hasValue(FlowKey.FCK_EXT_ACTION)) {
                    CutoffAskFlow extFlowController = (CutoffAskFlow) askDialogController.flow;
                    extFlowController.paymentActivity.finishCutoff(410);
                } else {
                    askDialogController.flow.endFlow();
                }
                return;
            }
            case 4: {
                Activity activity = (Activity) target;
                // Any button opens the system NFC settings screen through the activity.
                Intent setNfc = new Intent("android.settings.NFC_SETTINGS");
                activity.startActivity(setNfc);
                return;
            }
            default: {
                ActivityWithNavigation.DrawerHolder drawerHolder = (ActivityWithNavigation.DrawerHolder) target;
                // The negative button stores the current wall-clock time as the moment the prompt
                // was dismissed. The positive button opens the configured promptLink URL with
                // ACTION_VIEW. Any other button does neither.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityWithNavigation navigation = drawerHolder.owner;
                        String url = navigation.config.promptLink.url;
                        navigation.getPackageName();
                        navigation.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    TophApp.getInstance().promptDismissedAt = System.currentTimeMillis();
                }
                // This runs for every button, so the prompt is marked hidden whichever button was
                // pressed.
                TophApp.getInstance().promptVisible = false;
                return;
            }
        }
    }

    public DialogActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
