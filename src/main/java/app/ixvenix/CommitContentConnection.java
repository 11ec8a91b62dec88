/*
 * Wraps an InputConnection so that content committed by a keyboard is offered first to the stored
 * handler's a method as a ContentInfoWrapper. A true result ends the commit there; otherwise the
 * call goes on unchanged to the wrapped connection.
 */
package app.ixvenix;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final OnCommitContentListener handler;

    public CommitContentConnection(final InputConnection inputConnection, final androidx.appcompat.widget.h_2 handler) {
        // false makes the wrapper non-mutable, so the target connection set here cannot be swapped
        // later.
        super(inputConnection, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int n, final Bundle bundle) {
        ContentInfoWrapper contentInfoWrapper;
        // InputContentInfo exists only from API 25, so on older releases, or with a null info, the
        // handler receives null.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            contentInfoWrapper = null;
        } else {
            contentInfoWrapper = new ContentInfoWrapper(new ContentInfoWrapper.ContentInfoApi25(inputContentInfo));
        }
        if (((androidx.appcompat.widget.h_2) this.handler).a(contentInfoWrapper, n, bundle)) {
            return true;
        }
        // Reached only when the handler returns false; the original framework arguments are passed
        // on, not the wrapper.
        return super.commitContent(inputContentInfo, n, bundle);
    }
}
