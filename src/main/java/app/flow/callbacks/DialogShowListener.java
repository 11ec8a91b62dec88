/*
 * Show listener that forwards the shown dialog to the supplied consumer when the dialog appears; a
 * null consumer makes it do nothing.
 */
package app.flow.callbacks;

import android.content.DialogInterface;

import app.screens.DialogDismissConsumer;

import java.util.function.Consumer;

public final class DialogShowListener implements DialogInterface.OnShowListener {

  public final Consumer callback;

  public DialogShowListener(final DialogDismissConsumer callback) {
    this.callback = callback;
  }

  @Override public void onShow(final DialogInterface dialog) {
    if (callback != null) {
      callback.accept(dialog);
    }
  }
}
