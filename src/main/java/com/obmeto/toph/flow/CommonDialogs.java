/*
 * Builds and shows the activity's modal dialogs, snackbars and a busy indicator, each dialog from
 * a non-cancelable builder created per call against the activity passed in. Most overloads resolve
 * resource ids into strings and funnel into a few full versions, which attach listeners, call
 * secure() where they do so, and log WindowManager.BadTokenException instead of letting it
 * propagate. The busy indicator is the only stateful part: waitDialog, delayCompleted and needHide
 * are shared between callers and an RxJava timer callback, guarded by synchronizing on this
 * instance. SetText must be called with a non-empty message before showUpdateAppDialog shows
 * anything.
 */
package com.obmeto.toph.flow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.obmeto.toph.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class CommonDialogs {
    private static final String TAG = CommonDialogs.class.getName();

    /**
     * The activity every dialog is built against and every string is resolved from; if its window
     * token is no longer valid, show() raises the BadTokenException that the methods log.
     */
    private final MvpActivity activity;
    /**
     * The busy dialog currently tracked; while it is non-null, showBusyDialog returns without
     * building another one.
     */
    private Dialog waitDialog;

    /**
     * Both start true, so a plain showBusyDialog/hideBusyDialog pair dismisses at once;
     * showBusyDialog(long) clears both to hold the dialog until its timer fires.
     */
    private boolean delayCompleted = true,
                    needHide = true;
    /**
     * Message for showUpdateAppDialog; null or empty means that dialog is skipped.
     */
    private String Text;

    public CommonDialogs(MvpActivity activity) {
        this.activity = activity;
    }

    /**
     * title may be null to omit the title, but confirmButton and cancelButton are unboxed when
     * resolved and must not be null. One listener receives both buttons and tells them apart by
     * the which argument, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public void showAskCustomViewDialog(Integer title, Integer confirmButton, Integer cancelButton, View customView, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = makeAlertDialogBuilder();
            if (title != null) builder.setTitle(activity.getString(title));

            AlertDialog dialog = builder
                    .setView(customView)
                    .setPositiveButton(activity.getString(confirmButton), listener)
                    .setNegativeButton(activity.getString(cancelButton), listener)
                    .show();
            secure(dialog);
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showAskCustomViewDialog in CommonDialogs", e);
        }
    }

    /**
     * Both buttons go to the same listener, which distinguishes them by the which argument.
     */
    public void showAskLogoutAppDialog(DialogInterface.OnClickListener listener) {
        try {
            makeAlertDialogBuilder()
                    .setMessage(activity.getString(R.string.nav_logoff_warning))
                    .setNegativeButton(activity.getString(R.string.nav_logoff_cancel), listener)
                    .setPositiveButton(activity.getString(R.string.nav_logoff_confirm), listener)
                    .create()
                    .show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showAskLogoutAppDialog in CommonDialogs", e);
        }
    }

    /**
     * The dialog is not cancelable and has only a positive button, so that button is the only way
     * to close it.
     */
    public void showAskEnableVerifyAppDialog(DialogInterface.OnClickListener listener) {
        try {
            makeAlertDialogBuilder()
                    .setMessage(activity.getString(R.string.playProtect_dialog_message))
                    .setPositiveButton(activity.getString(R.string.playProtect_dialog_continue), listener)
                    .setCancelable(false)
                    .show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showAskEnableVerifyAppDialog in CommonDialogs", e);
        }
    }

    /**
     * Resolves the resource and shows the untitled exit dialog.
     */
    public void showExitDialog(int resourceId, DialogInterface.OnClickListener listener) {
        showExitDialog(activity.getString(resourceId), listener);
    }

    /**
     * resourceId holds the message text itself, not a resource id; the dialog has a title and one
     * exit button and cannot be closed by back or an outside tap.
     */
    public void showExitDialog(String resourceId,String title, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog dialog = makeAlertDialogBuilder()
                    .setMessage(resourceId)
                    .setTitle(title)
                    .setPositiveButton(activity.getString(R.string.playProtect_dialog_exit), listener)
                    .setCancelable(false)
                    .show();

            secure(dialog);
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showExitDialog in CommonDialogs", e);
        }
    }

    /**
     * Resolves both ids and delegates to the titled String version.
     */
    public void showExitDialog(int resourceIdMessage, int resourceIdTitle, DialogInterface.OnClickListener listener) {
        showExitDialog(activity.getString(resourceIdMessage), activity.getString(resourceIdTitle), listener);
    }

    /**
     * Adds FLAG_SECURE so the window content is kept out of screenshots and screen recordings, and
     * hides the dialog's view tree from accessibility services. A null window is skipped without
     * error.
     */
    private void secure(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Untitled variant, reached only through the int overload.
     */
    private void showExitDialog(String resourceId, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog dialog = makeAlertDialogBuilder()
                    .setMessage(resourceId)
                    .setPositiveButton(activity.getString(R.string.playProtect_dialog_exit), listener)
                    .setCancelable(false)
                    .show();

            secure(dialog);
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showExitDialog in CommonDialogs", e);
        }
    }

    /**
     * Untitled call: the default error title is used, and with no listener the OK button just
     * closes the dialog.
     */
    public void showErrorDialog(int resourceId) {
        showErrorDialog(resourceId, null, null);
    }

    public void showErrorDialog(String resourceId) {
        showErrorDialog(resourceId, null, null);
    }

    /**
     * A null resourceTitle falls back to R.string.error_default_title in the three-argument int
     * version.
     */
    public void showErrorDialog(int resourceId, Integer resourceTitle) {
        showErrorDialog(resourceId, resourceTitle, null);
    }

    public void showErrorDialog(String resourceId, int resourceTitle) {
        showErrorDialog(resourceId, activity.getString(resourceTitle), null);
    }

    public void showErrorDialog(String resourceId, String resourceTitle) {
        showErrorDialog(resourceId, resourceTitle, null);
    }

    /**
     * The ternary keeps a null title from being unboxed and picks the default title instead.
     */
    public void showErrorDialog(int resourceId, Integer resourceTitle, DialogInterface.OnClickListener listener) {
        showErrorDialog(activity.getString(resourceId), activity.getString(resourceTitle != null ? resourceTitle : R.string.error_default_title), listener);
    }

    /**
     * Every error overload ends here. A null title is replaced with the default before building,
     * and secure() runs on the created dialog before show(), so the window is flagged from its
     * first frame. A null listener is allowed; the OK button then only closes the dialog.
     */
    public void showErrorDialog(String resourceId, String resourceTitle, DialogInterface.OnClickListener listener) {
        if (resourceTitle == null) resourceTitle = activity.getString(R.string.error_default_title);

        AlertDialog.Builder builder = makeAlertDialogBuilder()
                .setMessage(resourceId)
                .setPositiveButton(activity.getString(R.string.ok_button), listener);
        try {
            AlertDialog dialog = builder.setTitle(resourceTitle).create();
            secure(dialog);
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showErrorDialog in CommonDialogs", e);
        }
    }

    /**
     * Every public dialog starts from this Material builder with cancel disabled, so back presses
     * and outside taps do not close it; a caller that wants cancel must call setCancelable(true)
     * on the returned builder.
     */
    public AlertDialog.Builder makeAlertDialogBuilder() {
        return new MaterialAlertDialogBuilder(activity)
                .setCancelable(false);
    }

    /**
     * Plain AppCompat builder with an explicit theme, used only for the busy dialog's style.
     */
    private AlertDialog.Builder makeAlertDialogBuilder(int theme) {
        return new AlertDialog.Builder(activity, theme)
                .setCancelable(false);
    }

    /**
     * titleId 0 tells the full version to leave out the title.
     */
    public void showConfirmationDialog(int messageId, int buttonId, DialogInterface.OnClickListener listener) {
        showConfirmationDialog(0, messageId, buttonId, listener);
    }

    /**
     * The negative button defaults to R.string.nav_call_cancel with no listener, so it only closes
     * the dialog.
     */
    public void showConfirmationDialog(int titleId, int messageId, int buttonId, DialogInterface.OnClickListener listener) {
        showConfirmationDialog(titleId, messageId, buttonId, R.string.nav_call_cancel, listener);
    }

    public void showConfirmationDialog(int titleId, int messageId, int buttonPositiveId, int buttonNegativeId, DialogInterface.OnClickListener listener) {
        showConfirmationDialog(titleId, messageId, buttonPositiveId, buttonNegativeId, listener, null);
    }

    /**
     * A titleId or buttonNegativeId of 0 leaves out the title or the negative button; every other
     * id must be a valid string resource. The dialog is created, secured and sized before show().
     */
    public void showConfirmationDialog(int titleId, int messageId, int buttonPositiveId, int buttonNegativeId,
                                       DialogInterface.OnClickListener listener,
                                       DialogInterface.OnClickListener btnNegativeListener) {

        AlertDialog.Builder builder = makeAlertDialogBuilder()
                .setMessage(activity.getString(messageId));
        if (titleId != 0) {
            builder.setTitle(activity.getString(titleId));
        }

        builder.setPositiveButton(activity.getString(buttonPositiveId), listener);
        if (buttonNegativeId != 0) {
            builder.setNegativeButton(activity.getString(buttonNegativeId), btnNegativeListener);
        }

        try {
            AlertDialog dialog = builder.create();
            secure(dialog);

            // The width comes from the whole physical display via system resources, not the
            // activity window: on a 1080-pixel-wide display, 1080 * 0.8 = 864.0, cast to 864.
            int screenWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);

            // A null window here surfaces as the caught NullPointerException, and the dialog is
            // then not shown.
            Window window = dialog.getWindow();
            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.show();
        } catch (WindowManager.BadTokenException | NullPointerException e) {
            Log.e(TAG, "Error showConfirmationDialog in CommonDialogs", e);
        }
    }

    /**
     * Shows a wait dialog inflated from R.layout.dialog_wait; a second call while waitDialog is
     * set returns at once, so at most one busy dialog is tracked.
     */
    public void showBusyDialog() {
        // A null activity fails here with an explicit message rather than inside the builder.
        if (activity == null) throw new NullPointerException("activity");
        if (waitDialog != null) return;

        AlertDialog.Builder dialogBuilder = makeAlertDialogBuilder(R.style.BusyDialogStyle);
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialogBuilder.setView(inflater.inflate(R.layout.dialog_wait, null));
        waitDialog = dialogBuilder.create();
        Window window = waitDialog.getWindow();
        try {
            // Clearing FLAG_DIM_BEHIND and using a transparent background leave only the layout's
            // own views visible over the screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Hidden from accessibility services like the secured dialogs, though FLAG_SECURE is
            // not added.
            window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            waitDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showBusyDialog in CommonDialogs", e);
        }
    }

    /**
     * Sets needHide and dismisses the dialog only when no minimum-display delay is pending;
     * waitDialog is cleared either way, so a later showBusyDialog builds a new dialog.
     */
    public void hideBusyDialog() {
        synchronized (this) {
            if (waitDialog != null) {
                needHide = true;
                if (delayCompleted) {
                    waitDialog.dismiss();
                }
                waitDialog = null;
            }
        }
    }

    /**
     * Keeps the busy dialog up for at least millis milliseconds. The timer counts on the io
     * scheduler and its callback runs on the main thread, where any dismissal happens. Example
     * with millis 500: the callback at 500 ms finds needHide false and only sets delayCompleted; a
     * hideBusyDialog call at 700 ms then sees delayCompleted true and dismisses.
     */
    public void showBusyDialog(long millis) {
        synchronized (this) {
            needHide = false;
            delayCompleted = false;
        }
        showBusyDialog();
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    // Locking the same monitor as hideBusyDialog stops the flag update and the
                    // check from interleaving with a concurrent hide; the nested hideBusyDialog
                    // call re-enters the lock, which Java monitors allow.
                    synchronized (this) {
                        delayCompleted = true;
                        if (needHide) {
                            hideBusyDialog();
                        }
                    }
                });
    }

    /**
     * The stored message persists across calls until it is replaced.
     */
    public void SetText(String Text)
    {
        this.Text = Text;
    }

    /**
     * With Text null or empty nothing is shown and the listener is never called; otherwise yes and
     * no share the listener.
     */
    public void showUpdateAppDialog(DialogInterface.OnClickListener listener) {
        if (Text != null && Text.length() > 0)
        {
            try {
                makeAlertDialogBuilder()
                        .setMessage(Text)
                        .setNegativeButton(activity.getString(R.string.no), listener)
                        .setPositiveButton(activity.getString(R.string.yes), listener)
                        .create()
                        .show();
            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, "Error showUpdateAppDialog in CommonDialogs", e);
            }
        }
    }

    /**
     * Anchors the snackbar to the first child of the activity's content frame, so that frame must
     * already hold a child view.
     */
    public void showSnackBar(String message) {
        Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Same as the String version, with the message resolved from a string resource.
     */
    public void showSnackBar(int id) {
        Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), activity.getString(id), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Single-button message: negativeID 0 omits the negative button, and no consumer is set.
     */
    public void showMessage(String message, int buttonId, DialogInterface.OnClickListener listener) {
        showMessage(message,buttonId,listener,0,null,null);
    }

    /**
     * consumer receives the dialog once it has been shown.
     */
    public void showMessage(String message, int buttonId, DialogInterface.OnClickListener listener, Consumer<DialogInterface> consumer) {
        showMessage(message,buttonId,listener,0,null,consumer);
    }
    /**
     * positiveID must be a valid string resource, while negativeID 0 omits the negative button.
     * The on-show listener passes the dialog to consumer only when it is non-null, so null is
     * accepted. The dialog is secured before show().
     */
    public void showMessage(String message,int positiveID, DialogInterface.OnClickListener listener,
                            int negativeID,
                            DialogInterface.OnClickListener negativeListener,
                            Consumer<DialogInterface> consumer) {

        AlertDialog.Builder builder = makeAlertDialogBuilder().setMessage(message);
        builder.setPositiveButton(activity.getString(positiveID), listener);
        if (negativeID != 0) {
            builder.setNegativeButton(activity.getString(negativeID), negativeListener);
        }
        try {
            AlertDialog dialog = builder.create();
            secure(dialog);
            dialog.setOnShowListener(dialogInterface -> {
                if(consumer!= null)
                    consumer.accept(dialogInterface);
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (WindowManager.BadTokenException | NullPointerException e) {
            Log.e(TAG, "Error showConfirmationDialog in CommonDialogs", e);
        }
    }

}
