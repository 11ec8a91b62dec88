/*
 * Handles the confirm choice of the update dialog. It calls the fragment's onConfirm with the host
 * activity if one is set, otherwise it asks managerUpdateApp to download the update for that
 * activity, and then it dismisses the dialog.
 */
package app.update2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmAction extends Lambda implements Function0 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke() {
		Function1<? super Activity, Unit> onConfirm = fragment.onConfirm;
		Object result = null;
		// result becomes non-null only when onConfirm ran, so the callback and the default
		// download never both happen.
		if (onConfirm != null) {
			onConfirm.invoke(fragment.requireActivity());
			result = Unit.INSTANCE;
		}
		// no callback set: start the update download
		if (result == null) {
			// requireActivity throws IllegalStateException if the fragment is not attached, so a
			// late click fails before the download starts.
			FragmentActivity activity = fragment.requireActivity();
			fragment.managerUpdateApp.downloadUpdate(activity);
		}
		fragment.dismiss();
		return Unit.INSTANCE;
	}

	public ConfirmAction(UpdateAppDialogFragment fragment) {
		super(0);
		this.fragment = fragment;
	}
}
