/*
 * Composable body for UpdateAppFullScreenFragment that draws the update title from the fragment's
 * appName with a null subtitle, using UpdateDialogKt.UpdateTitle; ScaffoldContentLambda creates
 * it.
 */
package app.update2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UpdateDialogRootLambda extends Lambda implements Function2 {
	public final UpdateAppFullScreenFragment fragment;

	@Override
	public final Object invoke(Object p1, Object p2) {
		e0.g composer = (e0.g) p1;
		// skip when nothing changed and the composer allows skipping
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			// With changed 0 and defaultMask 0, UpdateTitle works out the name bits itself, 4 or
			// 2, from the current appName.
			UpdateDialogKt.UpdateTitle(fragment.appName, null, composer, 0, 0);
		}
		return Unit.INSTANCE;
	}

	public UpdateDialogRootLambda(UpdateAppFullScreenFragment fragment) {
		super(2);
		this.fragment = fragment;
	}
}
