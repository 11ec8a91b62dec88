/*
 * Composable content for a cancel button that renders the localized cancel label as text. It is
 * kept as a singleton and wrapped by UpdateComposables.cancelButtonContent.
 */
package app.update2;

import c0.m4_2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import ru.melrano.taponphone.R;

import x.w0_2;

public final class CancelButtonLambda extends Lambda implements Function3 {
	public static final CancelButtonLambda INSTANCE = new CancelButtonLambda();

	@Override
	public final Object invoke(Object $this$Button, Object it, Object $changed) {
		w0_2 rowScope = (w0_2) $this$Button;
		e0.g composer = (e0.g) it;

		// Masking $changed with 0x51 keeps the bits that decide skipping. A value of 16 gives 16,
		// so the body is skipped when composer.q() is true, while 17 gives 17 and the label is
		// drawn again.
		int skipBits = (((Number) $changed).intValue() & 0x51);
		if (skipBits == 16 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			String label = bf.h_2.L(R.string.update_btn_cancel, composer);
			m4_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
		}
		return Unit.INSTANCE;
	}

	public CancelButtonLambda() {
		super(3);
	}
}
