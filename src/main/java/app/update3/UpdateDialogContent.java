/*
 * Content of the UpdateAppDialogFragment. Each time it composes, it shows OfferUpdateSbposScreen
 * with the stored version and size, priority 0, and confirm and cancel actions bound to the
 * fragment and manager. All four fields are set once, in the constructor.
 */
package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import androidx.compose.runtime.Composer;

import com.obmeto.toph.ui.dialog.OfferUpdateSbposScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UpdateDialogContent extends Lambda implements Function2 {
    public final String version;
    public final String size;
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateDialogContent(String version, String size, UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(2);
        this.version = version;
        this.size = size;
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Under mask 11, a value of 2 means the input is unchanged. If skipping is allowed, the
        // screen is not composed again.
        if ((((Number) changedObject).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
            ManagerUpdateApp managerUpdateApp = this.navigator;
            // Fresh action objects are created on every run of this body. UpdateConfirmAction and
            // UpdateCancelAction choose between the fragment callbacks and the manager when they
            // are clicked.
            OfferUpdateSbposScreenKt.OfferUpdateSbposScreen(this.version, 0, this.size, new UpdateConfirmAction(updateAppDialogFragment, managerUpdateApp), new UpdateCancelAction(updateAppDialogFragment, managerUpdateApp), composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
