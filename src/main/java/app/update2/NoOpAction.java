/*
 * Shared callback with no arguments that does nothing; SizeTextLambda passes it as the first
 * handler of its preview update dialog.
 */
package app.update2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
	public static final NoOpAction INSTANCE = new NoOpAction();

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}

	public NoOpAction() {
		super(0);
	}
}
