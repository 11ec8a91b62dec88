/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action.
 */
package app.screens;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {}
}
