package app.update2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Root of the dialog content, composing DialogContentLambda.
 */
public final class DialogRootContentLambda extends Lambda implements Function2 {
	public final UpdateAppDialogFragment fragment;

	@Override
	public final Object invoke(Object p1, Object p2) {
		Composer composer = (Composer) p1;
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			DialogContentLambda dialogContent = new DialogContentLambda(fragment);
			// The material Surface around the content cannot be called from Java (its name is
			// mangled), so the content is composed directly.
			dialogContent.invoke(composer, 0);
		}
		return Unit.INSTANCE;
	}

	public DialogRootContentLambda(UpdateAppDialogFragment fragment) {
		super(2);
		this.fragment = fragment;
	}
}
