package app.update2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog body: the fragment's custom content when set, otherwise the standard update dialog wired
 * to confirm and cancel.
 */
public final class DialogContentLambda extends Lambda implements Function2 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke(Object p1, Object p2) {
		e0.g composer = (e0.g) p1;
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			UpdateAppDialogFragment dialogFragment = fragment;
			Function2 content = dialogFragment.content;
			// The optional content call sits in its own group, opened here and closed below.
			composer.f(-1083876301);
			Object result = null;
			// custom content replaces the default update dialog
			if (content != null) {
				content.invoke(composer, 0);
				result = Unit.INSTANCE;
			}
			composer.A();
			if (result == null) {
				String appName = dialogFragment.appName;
				String sizeFile = dialogFragment.sizeFile;
				ConfirmAction confirm = new ConfirmAction(dialogFragment);
				CancelAction cancel = new CancelAction(dialogFragment);
				// defaultMask 2 (bit 1) leaves the second argument at its default, so the 0 passed
				// there is not used.
				UpdateDialogKt2.UpdateDialog(appName, 0, sizeFile, confirm, cancel, composer, 0, 2);
			}
		}
		return Unit.INSTANCE;
	}

	public DialogContentLambda(UpdateAppDialogFragment fragment) {
		super(2);
		this.fragment = fragment;
	}
}
