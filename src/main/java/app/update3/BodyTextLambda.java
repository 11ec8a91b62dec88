/*
 * Two-parameter composable body that emits c0.g3_2 with bodyComposable as its content.
 * bodyComposable is built from SizeTextLambda, so this draws the sample dialog inside that
 * element.
 */
package app.update3;

import c0.g3_2;

import e0.c0_2;
import e0.c0_2$b;

import qg.p;

import u0.b0_2;
import u0.q_2;

public final class BodyTextLambda extends rg.j_2 implements p {
    public static final BodyTextLambda INSTANCE = new BodyTextLambda();

    public BodyTextLambda() {
        super(2);
    }

    @Override
    public final Object r0(Object composerObject, Object changedObject) {
        e0.g composer = (e0.g) composerObject;
        // The changed bits under mask 11 equal 2 when the input is unchanged. If the composer also
        // allows skipping, nothing is emitted.
        if ((((Number) changedObject).intValue() & 11) == 2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            g3_2.a(y7.a_2.r(p0.h_2.a_2.a, q_2.g, b0_2.a), null, 0L, 0L, null, 0.0F, UpdateDialogComposables.bodyComposable, composer, 1572864, 62);
        }
        return hg.j_2.a;
    }
}
