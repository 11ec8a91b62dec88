/*
 * Dismiss listener that showDialog attaches to every dialog it shows; it removes that specific
 * dialog from CommonDialogs.openDialogs, so only dialogs still on screen stay tracked.
 */
package app.flow.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener of events when dialog hides
 */
public final class DialogDismissRemover implements DialogInterface.OnDismissListener {

  public final CommonDialogs commonDialogs;

  public final Dialog dialog;

  public DialogDismissRemover(final CommonDialogs commonDialogs,
                              final AlertDialog dialog) {
    this.commonDialogs = commonDialogs;
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(final DialogInterface dialogInterface) {
    commonDialogs.openDialogs.remove(this.dialog);
  }
}
