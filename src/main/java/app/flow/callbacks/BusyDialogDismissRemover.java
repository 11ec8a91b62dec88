/*
 * Dismiss listener that showBusyDialog attaches to the busy dialog; on dismiss it removes whatever
 * CommonDialogs.waitDialog currently holds from the tracked open-dialog set.
 */
package app.flow.callbacks;

import android.content.DialogInterface;

public final class BusyDialogDismissRemover implements DialogInterface.OnDismissListener {

  public final CommonDialogs commonDialogs;

  public BusyDialogDismissRemover(final CommonDialogs commonDialogs) {
    this.commonDialogs = commonDialogs;
  }

  @Override
  public void onDismiss(final DialogInterface dialogInterface) {
    commonDialogs.openDialogs.remove(commonDialogs.waitDialog);
  }
}
