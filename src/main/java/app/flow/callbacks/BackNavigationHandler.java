/*
 * A FlowController for flows hosted by a ServerErrorActivity: going back simply forwards to the
 * activity's own back handling, while cancel and retry do nothing.
 */
package app.flow.callbacks;

import app.util2.ActivationManager;

import com.obmeto.toph.flow.ServerErrorActivity;

public final class BackNavigationHandler extends FlowController {
    public BackNavigationHandler(ServerErrorActivity serverErrorActivity, ActivationManager activationManager) {
        super(serverErrorActivity, activationManager);
    }

    @Override
    public final void goBack() {
        this.activity.onBackPressed();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onRetry() {
    }
}
