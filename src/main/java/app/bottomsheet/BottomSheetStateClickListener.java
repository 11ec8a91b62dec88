/*
 * Implements g so that each call to a moves the behavior to one state, fixed at construction,
 * through z.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import k3.g;

public final class BottomSheetStateClickListener implements g {
  public final BottomSheetBehavior behavior;
  public final int state;

  public BottomSheetStateClickListener(BottomSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  @Override
  public final boolean a(View view) {
    behavior.z(state);
    // Returns true on every call, whatever z does.
    return true;
  }
}
