/*
 * Declares one static local key for a rotary scroll event reference, created by m_2.i0 from the
 * shared NullSupplier instance.
 */
package focus;

import androidx.activity.m_2;

import input.FocusEventRef;

import locals.LocalKey;

public final class FocusEventHolder {
    public static final LocalKey<FocusEventRef<RotaryScrollEvent>> focusEventState = m_2.i0(NullSupplier.INSTANCE);
}
