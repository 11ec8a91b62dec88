package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a size string into the update dialog fragment for the stored version. Confirm starts a
 * download and cancel stores the time of the last version check.
 */
public final class UpdateFragmentFactory extends Lambda implements Function1 {
    /**
     * Set once in the constructor; each invoke passes the navigator to the fragment factory, the
     * confirm handler and the dialog content.
     */
    public final ManagerUpdateApp navigator;
    public final String version;

    public UpdateFragmentFactory(ManagerUpdateApp managerUpdateApp, String version) {
        // Arity 1 matches the single size argument that invoke takes.
        super(1);
        this.navigator = managerUpdateApp;
        this.version = version;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast throws ClassCastException if the argument is not a String.
        String size = (String) value;
        int style = UpdateAppDialogFragment.STYLE_NORMAL;
        ManagerUpdateApp managerUpdateApp = this.navigator;
        String version = this.version;
        // Each call builds a new fragment, so repeated calls with the same size give separate
        // dialogs.
        UpdateAppDialogFragment newInstance = UpdateAppDialogFragment.Factory.newInstance(managerUpdateApp, version, size);
        newInstance.onConfirm = new ActivityConsumer(managerUpdateApp);
        CalendarEventListener calendarEventListener = CalendarEventListener.INSTANCE;
        Intrinsics.checkNotNullParameter(calendarEventListener, "listener");
        // The same CalendarEventListener.INSTANCE is the cancel handler for every fragment this
        // factory creates.
        newInstance.onCancel = calendarEventListener;
        // The content lambda captures the same version, size, fragment and navigator, so it can
        // reach the fragment that hosts it.
        newInstance.content = (Function2) ComposableLambdaKt.composableLambdaInstance(608109904, true, new UpdateDialogContent(version, size, newInstance, managerUpdateApp));
        return newInstance;
    }
}
