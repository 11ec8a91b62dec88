/*
 * Composable content for an OK button that looks up the localized OK label, upper-cases it and
 * renders it as text. It is kept as a singleton and wrapped by UpdateComposables.okButtonContent.
 */
package app.update2;

import c0.m4_2;

import e0.c0_2;
import e0.c0_2$b;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import ru.melrano.taponphone.R;

import x.w0_2;

public final class OkButtonLambda extends Lambda implements Function3 {
	public static final OkButtonLambda INSTANCE = new OkButtonLambda();

	@Override
	public final Object invoke(Object $this$Button, Object it, Object $changed) {
		w0_2 rowScope = (w0_2) $this$Button;
		e0.g composer = (e0.g) it;

		// With mask 0x51, a $changed of 16 yields 16 and the body may be skipped, while any other
		// result, such as 17, draws the label.
		int skipBits = (((Number) $changed).intValue() & 0x51);
		if (skipBits == 16 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			String label = bf.h_2.L(R.string.update_btn_ok, composer);
			// Locale.ROOT keeps upper-casing independent of the device locale, so a Turkish
			// locale, for example, does not turn i into a dotted capital İ.
			Locale locale = Locale.ROOT;
			String upperLabel = label.toUpperCase(locale);
			m4_2.b(upperLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
		}
		return Unit.INSTANCE;
	}

	public OkButtonLambda() {
		super(3);
	}
}
