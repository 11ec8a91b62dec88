/*
 * Holds a bottom sheet behavior and the hideWhenSettled flag as an o_2.a_2 implementation; it
 * declares no methods of its own.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.o_2;

public final class BottomSheetSettleCallback implements o_2.a_2 {
  public final BottomSheetBehavior behavior;
  public final boolean hideWhenSettled;

  public BottomSheetSettleCallback(BottomSheetBehavior behavior, boolean hideWhenSettled) {
    this.behavior = behavior;
    this.hideWhenSettled = hideWhenSettled;
  }
}
