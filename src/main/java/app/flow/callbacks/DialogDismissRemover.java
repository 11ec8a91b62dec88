package app.flow.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.d_2;

/**
 * Listener of events when dialog hides
 */
public final class DialogDismissRemover implements DialogInterface.OnDismissListener {

  public final CommonDialogs commonDialogs;

  public final Dialog dialog;

  public DialogDismissRemover(final CommonDialogs commonDialogs,
                              final d_2 dialog) {
    this.commonDialogs = commonDialogs;
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(final DialogInterface dialogInterface) {
    commonDialogs.openDialogs.remove(this.dialog);
  }
}
