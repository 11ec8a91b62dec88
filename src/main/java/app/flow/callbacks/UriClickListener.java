/*
 * A dialog button listener that ignores which button was pressed and opens the target given at
 * construction. Kind 0 views a String URL from a ServerErrorActivity. Any other kind closes the
 * help drawer and opens the dialer on a Uri. The Comparable field holds either type, so its
 * runtime type must match kind.
 */
package app.flow.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obmeto.toph.flow.ServerErrorActivity;

import app.screens.HelpFragment;

public final class UriClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Comparable uri;

    public UriClickListener(Object target, Comparable comparable, int kind) {
        this.kind = kind;
        this.target = target;
        this.uri = comparable;
    }

    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Comparable comparable = this.uri;
        Object target = this.target;
        switch (kind) {
            case 0:
                ServerErrorActivity serverErrorActivity = (ServerErrorActivity) target;
                String url = (String) comparable;
                serverErrorActivity.getClass();
                serverErrorActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return;
            default:
                HelpFragment helpFragment = (HelpFragment) target;
                Uri uri = (Uri) comparable;
                helpFragment.navigation.closeDrawer();
                // ACTION_DIAL is started without a resolveActivity check, so a device with no
                // dialer throws ActivityNotFoundException here.
                helpFragment.startActivity(new Intent("android.intent.action.DIAL", uri));
                return;
        }
    }
}
