/*
 * Preview body that composes UpdateDialogKt2.UpdateDialog with fixed sample values and do-nothing
 * handlers; UpdateComposables wraps it as previewContent.
 */
package app.update2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SizeTextLambda extends Lambda implements Function2 {
	public static final SizeTextLambda INSTANCE = new SizeTextLambda();

	@Override
	public final Object invoke(Object p1, Object p2) {
		e0.g composer = (e0.g) p1;

		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			// The sample values are literals, so the preview never depends on fragment arguments.
			String appName = "Demo App";
			String size = "15 Mb";
			int changed = 28086;
			UpdateDialogKt2.UpdateDialog(appName, 5, size, NoOpAction.INSTANCE, NoOpCallback.INSTANCE, composer, changed, 0);
		}
		return Unit.INSTANCE;
	}

	public SizeTextLambda() {
		super(2);
	}
}
