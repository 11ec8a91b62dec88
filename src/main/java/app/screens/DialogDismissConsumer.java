/*
 * Consumer that only casts its argument to DialogInterface, so any other type throws
 * ClassCastException.
 */
package app.screens;

import android.content.DialogInterface;

import java.util.function.Consumer;

public final class DialogDismissConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
        DialogInterface dialogInterface = (DialogInterface) object;
    }
}
