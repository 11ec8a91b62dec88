/*
 * Singleton three-argument function taking an l2_2 scope, checked under the name "it". It calls
 * z2_2.b with that scope, the modifier from androidx.activity.m_2.m0 applied to p0.h_2.a_2.a with
 * 50, and u0.q_2.d and u0.q_2.f.
 */
package app.review;

import c0.l2_2;
import c0.z2_2;
import e0.c0_2;
import e0.c0_2$b;

public final class ReviewScaffoldLambda extends rg.j_2 implements qg.q_2 {
    public static final ReviewScaffoldLambda INSTANCE = new ReviewScaffoldLambda();

    @Override
    public final Object J(Object scope, Object composerArg, Object changed) {
        l2_2 columnScope = (l2_2) scope;
        e0.g composer = (e0.g) composerArg;
        ((Number) changed).intValue();
        rg.i_2.f(columnScope, "it");
        c0_2$b cacheKey = c0_2.a_5;
        // Unlike the button lambdas, the change value is read but never tested, so this call runs
        // on every invocation.
        z2_2.b(columnScope, androidx.activity.m_2.m0(p0.h_2.a_2.a, 50, 0.0F, 2), false, null, u0.q_2.d, u0.q_2.f, 0L, 0.0F, composer, 0x36038, 0xcc);
        return hg.j_2.a;
    }

    public ReviewScaffoldLambda() {
        super(3);
    }
}
