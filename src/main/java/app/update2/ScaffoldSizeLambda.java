/*
 * Singleton composable body that, unless skipped, calls g3_2.a with a modifier from y7.a_2.r and
 * with UpdateComposables.previewContent, the wrapped SizeTextLambda preview. UpdateComposables'
 * static initializer wraps this instance too.
 */
package app.update2;

import c0.g3_2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import u0.b0_2;
import u0.q_2;

public final class ScaffoldSizeLambda extends Lambda implements Function2 {
	public static final ScaffoldSizeLambda INSTANCE = new ScaffoldSizeLambda();

	@Override
	public final Object invoke(Object p1, Object p2) {
		e0.g composer = (e0.g) p1;
		int skipBits = (((Number) p2).intValue() & 0xB);
		if (skipBits == 2 && composer.q()) {
			composer.u();
		} else {
			c0_2$b marker = c0_2.a_5;
			g3_2.a(y7.a_2.r(p0.h_2.a_2.a, q_2.g, b0_2.a), null, 0L, 0L, null, 0.0F, UpdateComposables.previewContent, composer, 1572864, 62);
		}
		return Unit.INSTANCE;
	}

	public ScaffoldSizeLambda() {
		super(2);
	}
}
