package dialogs;

import android.content.DialogInterface;

import launcher.ExitDialogHandler;

/**
 * Cancelling the services error dialog hands the dialog on to the exit handler.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ExitDialogHandler exitDialog;

    public DialogCancelListener(ExitDialogHandler exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        exitDialog.invoke(dialog);
    }
}
