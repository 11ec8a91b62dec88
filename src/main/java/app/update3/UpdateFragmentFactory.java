package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import na.b_2;

import qg.l_2;

/**
 * Turns a size string into the update dialog fragment for the stored version. Confirm starts a
 * download and cancel writes a calendar event.
 */
public final class UpdateFragmentFactory extends rg.j_2 implements l_2 {
    public final ManagerUpdateApp navigator;
    public final String version;

    public UpdateFragmentFactory(ManagerUpdateApp managerUpdateApp, String version) {
        super(1);
        this.navigator = managerUpdateApp;
        this.version = version;
    }

    @Override
    public final Object invoke(Object value) {
        String size = (String) value;
        int style = UpdateAppDialogFragment.DEFAULT_STYLE;
        ManagerUpdateApp managerUpdateApp = this.navigator;
        String version = this.version;
        UpdateAppDialogFragment newInstance = UpdateAppDialogFragment.Factory.newInstance(managerUpdateApp, version, size);
        newInstance.onConfirm = new ActivityConsumer(managerUpdateApp);
        CalendarEventListener calendarEventListener = CalendarEventListener.INSTANCE;
        rg.i_2.f(calendarEventListener, "listener");
        newInstance.onCancel = calendarEventListener;
        // Built after onConfirm and onCancel are assigned. The actions inside read those fields
        // from the fragment when clicked, not at construction.
        newInstance.content = b_2.p(608109904, new UpdateDialogContent(version, size, newInstance, managerUpdateApp), true);
        return newInstance;
    }
}
