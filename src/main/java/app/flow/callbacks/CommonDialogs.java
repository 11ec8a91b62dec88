/*
 * Builds and shows the app's alert dialogs for one Activity and keeps every dialog it shows in a
 * synchronized set, so dismissAll can close whatever is still open. Most show methods build
 * through newAlertBuilder, which makes the dialog non-cancelable, and then hand the result to
 * showDialog. showDialog checks that the activity is alive, tracks the dialog and attaches a
 * DialogDismissRemover before calling show. The busy spinner takes its own path: it is held in
 * waitDialog, and showBusyDialog, hideBusyDialog and dismissAll all change that field under the
 * lock on this object.
 */
package app.flow.callbacks;

import android.app.Activity;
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

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.appcode.flow.DialogActionListener;
import app.screens.DialogDismissConsumer;
import app.screens.EmptyClickListener;

import ru.melrano.taponphone.R;

public final class CommonDialogs {

  /**
   * Supplies the Context for every builder and string lookup. showDialog, showBusyDialog and
   * showSnackbar return early when it is null, finishing or destroyed.
   */
  public final Activity activity;

  /**
   * Entries are added by showDialog and showBusyDialog. They are removed when show throws, in
   * hideBusyDialog, and by dismissAll, which copies the set before clearing it.
   */
  public final Set<Dialog> openDialogs = Collections.synchronizedSet(new HashSet<>());

  /**
   * The one busy dialog, or null when none exists; read and written under synchronized(this).
   */
  public AlertDialog waitDialog;

  /**
   * Message for showUpdateAppDialog; while it is null or empty, that method shows nothing.
   */
  public String updateMessage;

  /**
   * While false, hideBusyDialog leaves the busy dialog alone; dismissAll closes it regardless of
   * this flag.
   */
  public boolean busyDialogEnabled = true;

  /**
   * Set once the owning activity is destroyed and its dialogs are dismissed.
   */
  public boolean dismissed;

  /**
   * FLAG_SECURE keeps the dialog content out of screenshots and non-secure displays, and the decor
   * view and its descendants are hidden from accessibility services; when the window is null
   * nothing is changed.
   */
  public static void makeSecure(final AlertDialog alarmDialog) {
    final Window window = alarmDialog.getWindow();
    if (window != null) {
      window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
      window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }
  }

  public CommonDialogs(final Activity activity) {
    this.activity = activity;
  }

  /**
   * Tracking is dropped and the field cleared even when dismiss throws, so the next showBusyDialog
   * builds a fresh dialog instead of returning early.
   */
  public void hideBusyDialog() {
    synchronized (this) {
      if (waitDialog != null && busyDialogEnabled) {
        if (waitDialog.isShowing()) {
          try {
            waitDialog.dismiss();
          } catch (final Exception e) {
            // ignore dismiss exception
            Log.e("he.d","Error dismissing waitDialog in hideBusyDialog", e);
          }
        }
        openDialogs.remove(waitDialog);
        waitDialog = null;
      }
    }
  }

  /**
   * Dismisses the busy dialog and every other tracked dialog, and stops tracking them.
   */
  public void dismissAll() {
    synchronized (this) {
      if (waitDialog != null) {
        if (waitDialog.isShowing()) {
          try {
            waitDialog.dismiss();
          } catch (final Exception e) {
            Log.e("he.d", "Error dismissing waitDialog during dismissAll", e);
          }
        }
        openDialogs.remove(waitDialog);
        waitDialog = null;
      }
      // Iterates over a copy because the set is cleared before the dialogs are dismissed.
      final ArrayList<Dialog> shownDialogs = new ArrayList<>(openDialogs);
      openDialogs.clear();
      for (final Dialog dialog : shownDialogs) {
        // Dialogs the user already closed are skipped. A failed dismiss is only logged as a
        // warning, and the loop goes on with the remaining dialogs.
        if (dialog != null && dialog.isShowing()) {
          try {
            dialog.dismiss();
          } catch (final Exception e) {
            Log.w("he.d", "Error dismissing dialog during dismissAll", e);
          }
        }
      }
    }
  }

  /**
   * Dialogs from this builder ignore back presses and outside touches. Callers that call
   * setCancelable(false) again change nothing.
   */
  public AlertDialog.Builder newAlertBuilder() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setCancelable(false);
    return builder;
  }

  /**
   * One listener receives both button clicks and must tell them apart by its which argument; the
   * resource ids are unboxed, so both must be non-null.
   */
  public void showAskCustomViewDialog(final Integer positiveButton, final Integer negativeButton, final View view, final DialogInterface.OnClickListener listener) {
    try {
      final AlertDialog.Builder builder = newAlertBuilder();
      final String positive = activity.getString(positiveButton);
      final String negative = activity.getString(negativeButton);
      builder.setView(view);
      builder.setPositiveButton(positive, listener);
      builder.setNegativeButton(negative, listener);
      final AlertDialog dialog = builder.create();
      makeSecure(dialog);
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showAskCustomViewDialog in CommonDialogs", e);
    }
  }

  /**
   * Unlike most dialogs here, this one is not passed to makeSecure; it has a single continue
   * button wired to the callback.
   */
  public void showAskEnableVerifyAppDialog(final DialogActionListener callback) {
    try {
      final String message = activity.getString(R.string.playProtect_dialog_message);
      final AlertDialog.Builder builder = newAlertBuilder();
      builder.setMessage(message);
      builder.setPositiveButton(activity.getString(R.string.playProtect_dialog_continue), callback);
      builder.setCancelable(false);
      final AlertDialog dialog = builder.create();
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showAskEnableVerifyAppDialog in CommonDialogs", e);
    }
  }

  /**
   * Go by the resource ids, not the local names: nav_logoff_cancel goes on the negative button and
   * nav_logoff_confirm on the positive one, and one listener gets both clicks.
   */
  public void showAskLogoutAppDialog(final DialogInterface.OnClickListener listener) {
    try {
      final String message = activity.getString(R.string.nav_logoff_warning);
      final String positiveButton = activity.getString(R.string.nav_logoff_cancel);
      final String negativeButton = activity.getString(R.string.nav_logoff_confirm);
      final AlertDialog.Builder builder = newAlertBuilder();
      builder.setMessage(message);
      builder.setNegativeButton(positiveButton, listener);
      builder.setPositiveButton(negativeButton, listener);
      final AlertDialog dialog = builder.create();
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showAskLogoutAppDialog in CommonDialogs", e);
    }
  }

  /**
   * A second call while the spinner is showing returns without building another one. Clearing
   * FLAG_DIM_BEHIND and using a transparent background leave only the inflated layout visible over
   * the screen. If anything in the show block throws, tracking and the field are rolled back, so
   * the next call tries again.
   */
  public void showBusyDialog() {
    if (activity == null || (activity.isFinishing() || activity.isDestroyed())) {
      return;
    }
    synchronized (this) {
      if (waitDialog != null && waitDialog.isShowing()) {
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BusyDialogStyle);
      builder.setCancelable(false);
      final LayoutInflater inflater =
          (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The null parent is passed because the dialog supplies the container for the inflated view.
      final View dialogView = inflater.inflate(R.layout.dialog_wait, null);
      builder.setView(dialogView);
      waitDialog = builder.create();
      final Window window = waitDialog.getWindow();
      try {
        if (window != null) {
          window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          window.setBackgroundDrawableResource(android.R.color.transparent);
          window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        openDialogs.add(waitDialog);
        waitDialog.setOnDismissListener(new BusyDialogDismissRemover(this));
        waitDialog.show();
      } catch (final Exception e) {
        // ignore show exception
        Log.e("he.d","Error showBusyDialog in CommonDialogs", e);
        if (waitDialog != null) {
          openDialogs.remove(waitDialog);
          waitDialog = null;
        }
      }
    }
  }

  /**
   * A title of 0 means no title, and a negativeButton of 0 means only the positive button is
   * shown; the message and positive ids must be real resources.
   */
  public void showConfirmationDialog(
          int title, int message,
          int positiveButton, int negativeButton,
          DialogInterface.OnClickListener onPositiveClickListener,
          DialogInterface.OnClickListener onNegativeClickListener) {
    // конструируем конятнер
    final AlertDialog.Builder builder = newAlertBuilder();
    final String messageText = activity.getString(message);

    builder.setMessage(messageText);
    if(title != 0) {
      builder.setTitle(activity.getString(title));
    }
    builder.setPositiveButton(activity.getString(positiveButton), onPositiveClickListener);
    if(negativeButton != 0) {
      builder.setNegativeButton(activity.getString(negativeButton), onNegativeClickListener);
    }
    // показываем это окошко пользователю
    try {
      final AlertDialog dialog = builder.create();
      makeSecure(dialog);
      // The width comes from the whole physical display, not the activity window; for example,
      // 1080 px wide gives (int)(1080 × 0.8) = 864 px, while the height wraps the content.
      int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
      if (dialog.getWindow() != null) {
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      }
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException | NullPointerException e) {
      Log.e("he.d","Error showConfirmationDialog in CommonDialogs", e);
    }
  }

  /**
   * A null title falls back to error_default_title before showErrorDialog receives the strings.
   */
  public void showErrorDialogRes(final int text,
                          final Integer title,
                          final DialogInterface.OnClickListener callback) {
    showErrorDialog(
        activity.getString(text),
        activity.getString(title != null ? title : R.string.error_default_title),
        callback
        );
  }

  public void showErrorDialog(final String text, final String title, final DialogInterface.OnClickListener callback) {
    final AlertDialog.Builder builder = newAlertBuilder();
    builder.setMessage(text);
    builder.setPositiveButton(activity.getString(R.string.ok_button), callback);

    try {
      // The default title is set first and then replaced only when a title is given, so a null
      // title still gives the dialog a heading.
      builder.setTitle(activity.getString(R.string.error_default_title));
      if (title != null) {
        builder.setTitle(title);
      }
      final AlertDialog dialog = builder.create();
      makeSecure(dialog);
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showErrorDialog in CommonDialogs", e);
    }
  }

  public void showExitDialog(final String messageText, final String title, final DialogInterface.OnClickListener callback) {
    try {
      final AlertDialog.Builder builder = newAlertBuilder();
      builder.setMessage(messageText);
      builder.setTitle(title);
      // There is a single exit button, and the callback runs when it is tapped.
      builder.setPositiveButton(activity.getString(R.string.playProtect_dialog_exit), callback);
      builder.setCancelable(false);
      final AlertDialog dialog = builder.create();
      makeSecure(dialog);
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showExitDialog in CommonDialogs", e);
    }
  }

  /**
   * The negative button is left out when its id is 0. The show listener is wrapped in a
   * DialogShowListener and attached before showDialog, so it is in place by the time the window
   * appears.
   */
  public void showConfirmationDialogWithShowListener(
      String message,
      int positiveButton, DialogInterface.OnClickListener onPositiveClickListener,
      int negativeButton, EmptyClickListener onNegativeClickListener,
      DialogDismissConsumer showDialogListener) {
    final AlertDialog.Builder builder = newAlertBuilder();
    builder.setMessage(message);
    builder.setPositiveButton(activity.getString(positiveButton), onPositiveClickListener);
    if (negativeButton != 0) {
      builder.setNegativeButton(activity.getString(negativeButton), onNegativeClickListener);
    }
    try {
      final AlertDialog dialog = builder.create();
      makeSecure(dialog);
      dialog.setOnShowListener(new DialogShowListener(showDialogListener));
      dialog.setCancelable(false);
      showDialog(dialog);
    } catch (final WindowManager.BadTokenException | NullPointerException e) {
      Log.e("he.d","Error showConfirmationDialog in CommonDialogs", e);
    }
  }

  public void showSnackbar(final String messageText) {
    if (activity == null || (activity.isFinishing() || activity.isDestroyed())) {
      return;
    }
    final ViewGroup coordinatorLayout = activity.findViewById(android.R.id.content);
    // The Snackbar is anchored to the first child of the content frame; a duration of 0 equals
    // Snackbar.LENGTH_LONG.
    final Snackbar snackbar = Snackbar.make(coordinatorLayout.getChildAt(0), messageText, 0);
    snackbar.show();
  }

  /**
   * Tells that the feedback could not be sent; callback runs when the dialog is closed.
   */
  public void showReviewDialog(final DialogInterface.OnClickListener callback) {
    try {
      final AlertDialog.Builder builder = newAlertBuilder();
      builder.setTitle(activity.getString(R.string.review_title));
      builder.setMessage(activity.getString(R.string.review_exception));
      builder.setPositiveButton(activity.getString(R.string.review_btn_close), callback);
      showDialog(builder.create());
    } catch (final WindowManager.BadTokenException e) {
      Log.e("he.d","Error showReviewDialog in CommonDialogs", e);
    }
  }

  public void showUpdateAppDialog(final DialogInterface.OnClickListener callback) {
    // Nothing is built until updateMessage holds text; the same callback handles both the yes and
    // the no button.
    if (this.updateMessage != null && this.updateMessage.length() > 0) {
      try {
        final AlertDialog.Builder builder = newAlertBuilder();
        builder.setMessage(this.updateMessage);
        builder.setNegativeButton(activity.getString(R.string.no), callback);
        builder.setPositiveButton(activity.getString(R.string.yes), callback);
        showDialog(builder.create());
      } catch (final WindowManager.BadTokenException e) {
        Log.e("he.d","Error showUpdateAppDialog in CommonDialogs", e);
      }
    }
  }

  /**
   * The dialog is tracked before show so that dismissAll can reach it, and it is untracked again
   * if show throws. Any dismiss listener the caller set earlier is replaced by the
   * DialogDismissRemover.
   */
  public void showDialog(final AlertDialog dialog) {
    if (activity == null || (activity.isFinishing() || activity.isDestroyed())) {
      return;
    }
    openDialogs.add(dialog);
    dialog.setOnDismissListener(new DialogDismissRemover(this, dialog));
    try {
      dialog.show();
    } catch (final WindowManager.BadTokenException | NullPointerException e) {
      Log.e("he.d","Error showing dialog in CommonDialogs", e);
      openDialogs.remove(dialog);
    }
  }

  public void showCallConfirmationDialog(
      int title,
      int message,
      int positiveButton,
      DialogInterface.OnClickListener onPositiveClickListener
  ) {
    // The cancel button always uses nav_call_cancel with a null listener, so tapping it only
    // closes the dialog through AlertDialog's default button handling.
    showConfirmationDialog(title, message, positiveButton, R.string.nav_call_cancel,
        onPositiveClickListener, null);
  }
}
