/*
 * Composes the dialog body: the fragment's custom content when set, else the offer-update screen
 * with the app name, file size, ConfirmAction and CancelAction. DialogRootContentLambda calls it
 * inside the themed root that UpdateAppDialogFragment sets up.
 */
package app.update2;

import androidx.compose.runtime.Composer;

import by.melrano.service.update.ui.OfferUpdateAppScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogContentLambda extends Lambda implements Function2 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke(Object p1, Object p2) {
		Composer composer = (Composer) p1;
		// In Compose's $changed for a lambda with no parameters, (p2 & 0xB) == 2 means unchanged
		// and not forced. p2 = 2 gives 2 and may skip, while p2 = 3 gives 3 and always recomposes.
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			UpdateAppDialogFragment dialogFragment = fragment;
			Function2 content = dialogFragment.content;
			// The replaceable group is opened and closed whether or not content is set, so the
			// group structure around the optional call stays the same.
			composer.startReplaceableGroup(-1083876301);
			Object result = null;
			// custom content replaces the default update dialog
			if (content != null) {
				content.invoke(composer, 0);
				result = Unit.INSTANCE;
			}
			composer.endReplaceableGroup();
			if (result == null) {
				String appName = dialogFragment.appName;
				String sizeFile = dialogFragment.sizeFile;
				// New handler objects are made on each recomposition, and each reads the
				// fragment's callbacks only when clicked.
				ConfirmAction confirm = new ConfirmAction(dialogFragment);
				CancelAction cancel = new CancelAction(dialogFragment);
				OfferUpdateAppScreenKt.OfferUpdateAppScreen(appName, 0, sizeFile, confirm, cancel, composer, 0, 2);
			}
		}
		return Unit.INSTANCE;
	}

	public DialogContentLambda(UpdateAppDialogFragment fragment) {
		super(2);
		this.fragment = fragment;
	}
}
