/*
 * Animator listener that sets the pin pad view's clickability, using a value fixed at
 * construction, once an animation ends.
 */
package app.pinpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obmeto.softpos.pinpad.PinPadView;

public final class PinPadVisibilityAnimator extends AnimatorListenerAdapter {
  public final PinPadView pinPadView;
  public final boolean clickable;

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Runs on normal completion and also after a cancel, since Android calls onAnimationEnd after
    // onAnimationCancel.
    super.onAnimationEnd(animation);
    pinPadView.setClickable(clickable);
  }

  public PinPadVisibilityAnimator(PinPadView pinPadView, boolean clickable) {
    super();
    this.pinPadView = pinPadView;
    this.clickable = clickable;
  }
}
