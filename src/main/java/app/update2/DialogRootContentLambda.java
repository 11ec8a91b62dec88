package app.update2;

import c0.g3_2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Root of the dialog content, placing DialogContentLambda as the content slot of the g3_2 call.
 */
public final class DialogRootContentLambda extends Lambda implements Function2 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke(Object p1, Object p2) {
		e0.g composer = (e0.g) p1;
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			DialogContentLambda dialogContent = new DialogContentLambda(fragment);
			// Mask 63 defaults all six leading arguments. Only the content slot is supplied.
			g3_2.a(null, null, 0L, 0L, null, 0.0F, na.b_2.o(composer, 2018717241, dialogContent), composer, 1572864, 63);
		}
		return Unit.INSTANCE;
	}

	public DialogRootContentLambda(UpdateAppDialogFragment fragment) {
		super(2);
		this.fragment = fragment;
	}
}
