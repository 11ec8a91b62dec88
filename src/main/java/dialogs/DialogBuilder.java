package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder. A negative button given only a text just closes the dialog.
 */
public final class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }

    public final DialogBuilder setNegativeButton(CharSequence text) {
        setNegativeButton(text, null);
        return this;
    }
}
