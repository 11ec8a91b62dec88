/*
 * Dispatches a dialog button press to one of several behaviours, chosen by the integer kind fixed
 * at construction. Each branch casts the stored target to the type it expects. Kinds 0 to 4 name
 * specific types, and any other value is treated as a CutoffDialogController. A target that does
 * not match its kind therefore fails with a ClassCastException when the button is pressed, not
 * when the listener is built. Several branches leave the app through system intents: a store page,
 * a settings screen or the phone dialer.
 */
package app.flow.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.LibraryException;

import app.appcode.flow.AppCodeAttestPresenter;
import app.batches.BatchListFragment;
import com.obmeto.toph.utils.ServiceDeskNumbers;
import com.obmeto.toph.flow.general.TophPreferencesFragment;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls into the cutoff-dialog branch.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch, so its runtime type has to agree with kind.
     */
    public final Object target;

    public ActionDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MvpActivity mvpActivity = (MvpActivity) target;
                mvpActivity.getClass();
                try {
                    // The store URI uses the market scheme; when no installed app handles it,
                    // startActivity throws ActivityNotFoundException and control moves to the
                    // catch.
                    Uri storeUri = Uri.parse("market://play.google.com/store/apps/details?id=com.google.android.gms&hl=en");
                    mvpActivity.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                    return;
                } catch (ActivityNotFoundException e) {
                    // no store app installed, open the web page instead
                    Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en");
                    // This second startActivity has no guard of its own, so if nothing handles the
                    // https URI either, the exception leaves onClick.
                    mvpActivity.startActivity(new Intent("android.intent.action.VIEW", webUri));
                    return;
                }
            case 1:
                ServerErrorActivity serverErrorActivity = (ServerErrorActivity) target;
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button, including negative
                // (-2), only returns.
                if (which == -1) {
                    // Held dialogs are dismissed first, then a LibraryException built with code 1
                    // is passed to the holder's handler.
                    serverErrorActivity.dialogManager.dismissAll();
                    serverErrorActivity.dialogHolder.handleLibraryException(new LibraryException(1));
                    return;
                }
                serverErrorActivity.getClass();
                return;
            case 2:
                AppCodeAttestPresenter appCodeAttestPresenter = (AppCodeAttestPresenter) target;
                // Leaves lock task mode first and then finishes the hosting activity; both calls
                // need view.getActivity() to be non-null when the button is pressed.
                appCodeAttestPresenter.view.getActivity().stopLockTask();
                appCodeAttestPresenter.view.getActivity().finish();
                return;
            case 3:
                BatchListFragment batchListFragment = (BatchListFragment) target;
                // The fragment does no work of its own here; retry is left entirely to its
                // delegate.
                batchListFragment.delegate.onRetry();
                return;
            case 4:
                TophPreferencesFragment settingsFragment = (TophPreferencesFragment) target;
                settingsFragment.getClass();
                // fall back to the general settings when the enrollment screen is missing
                Intent intent = new Intent("android.settings.SETTINGS");
                // API 30 and newer try BIOMETRIC_ENROLL, 28 to 29 try FINGERPRINT_ENROLL, and
                // older releases try SECURITY_SETTINGS. In every case resolveActivity checks that
                // some activity handles the specific action.
                if (Build.VERSION.SDK_INT >= 30) {
                    Intent enrollIntent = new Intent("android.settings.BIOMETRIC_ENROLL");
                    // For example, on API 31 with no activity for BIOMETRIC_ENROLL,
                    // resolveActivity returns null and the general android.settings.SETTINGS
                    // intent is started instead.
                    settingsFragment.getActivity().startActivity(enrollIntent.resolveActivity(settingsFragment.getContext().getPackageManager()) != null ? enrollIntent : intent);
                    return;
                } else if (Build.VERSION.SDK_INT >= 28) {
                    Intent enrollIntent = new Intent("android.settings.FINGERPRINT_ENROLL");
                    settingsFragment.getActivity().startActivity(enrollIntent.resolveActivity(settingsFragment.getContext().getPackageManager()) != null ? enrollIntent : intent);
                    return;
                } else {
                    Intent securityIntent = new Intent("android.settings.SECURITY_SETTINGS");
                    settingsFragment.getActivity().startActivity(securityIntent.resolveActivity(settingsFragment.getContext().getPackageManager()) != null ? securityIntent : intent);
                    return;
                }
            default:
                CutoffDialogController cutoffDialogController = (CutoffDialogController) target;
                Context context = cutoffDialogController.errorHandler.activity;
                // Only contexts that are ActivityWithNavigation have a drawer to close; other
                // contexts go straight to dialling.
                if (context instanceof ActivityWithNavigation) {
                    ((ActivityWithNavigation) context).closeDrawer();
                }
                ServiceDeskNumbers instance = ServiceDeskNumbers.getInstance();
                // Takes the first service desk number. With no ServiceDeskNumbers instance the URI
                // carries no number, and an empty numbers array would throw
                // ArrayIndexOutOfBoundsException.
                String phone = instance != null ? instance.getNumbers()[0] : "";
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                Uri telUri = Uri.parse("tel:".concat(phone));
                dialIntent.setData(telUri);
                // ACTION_DIAL needs no call permission. When no app resolves it, nothing starts,
                // but the dialog reference below is still cleared.
                if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(dialIntent);
                }
                // Reached on every path through this branch, so the controller never keeps the
                // dialog after a click.
                cutoffDialogController.conflictDialog = null;
                return;
        }
    }
}
