/*
 * Flow controller base that adds canProceed, which each concrete screen flow implements to decide
 * whether it can move on.
 */
package app.flow.callbacks;

import com.obmeto.toph.flow.MvpActivity;

import app.util2.ActivationManager;

public abstract class ScreenFlowController extends FlowController {
  public ScreenFlowController(MvpActivity activity, ActivationManager activationManager) {
    super(activity, activationManager);
  }

  public abstract boolean canProceed();
}
