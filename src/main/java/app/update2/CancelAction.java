/*
 * Serves as the cancel handler that DialogContentLambda hands to the offer-update screen. It reads
 * fragment.onCancel when clicked, not when the screen is built, so a callback set later still
 * takes effect.
 */
package app.update2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancel handler. It runs onCancel if set and otherwise calls managerUpdateApp.reset(), then
 * dismisses the dialog.
 */
public final class CancelAction extends Lambda implements Function0 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke() {
		Function1<? super Activity, Unit> onCancel = fragment.onCancel;
		Object result = null;
		if (onCancel != null) {
			onCancel.invoke(fragment.requireActivity());
			result = Unit.INSTANCE;
		}
		// result stays null only when onCancel is null, and that is the only case that reaches
		// reset().
		if (result == null) {
			fragment.managerUpdateApp.reset();
		}
		// Dismiss runs after either branch, so the dialog also closes when a callback is supplied.
		fragment.dismiss();
		return Unit.INSTANCE;
	}

	public CancelAction(UpdateAppDialogFragment fragment) {
		super(0);
		this.fragment = fragment;
	}
}
