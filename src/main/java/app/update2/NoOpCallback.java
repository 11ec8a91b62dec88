/*
 * Shared callback with no arguments that only returns Unit; SizeTextLambda passes it as the second
 * handler of its preview update dialog.
 */
package app.update2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda implements Function0 {
	public static final NoOpCallback INSTANCE = new NoOpCallback();

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}

	public NoOpCallback() {
		super(0);
	}
}
