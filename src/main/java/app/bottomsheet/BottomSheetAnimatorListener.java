/*
 * Forwards each animation frame's float value to the behavior's field i, through its m method.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final BottomSheetBehavior behavior;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    var value = (float) animation.getAnimatedValue();
    var animator = behavior.i;
    // While i is null the frame is dropped, so frames arriving before it is set have no effect.
    if (animator != null) {
      animator.m(value);
    }
  }

  public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }
}
