/*
 * An RxJava Consumer that logs each received Throwable at error level under the MvpActivity tag
 * with a fixed message about actRef, and does nothing else.
 */
package app.flow.callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer implements Consumer {
    public LogErrorConsumer() {
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        Log.e("com.obmeto.toph.flow.MvpActivity", "consumeMessage: cannot get actRef, possibly, previous activation was cleared", error);
    }
}
