/*
 * Singleton three-argument function whose receiver is a w0_2 row scope checked under the name
 * "$this$Button". Unless the short path through composer.u is taken, it looks up the
 * review_btn_close string with h_2.L and passes that text, with the composer, to m4_2.b.
 */
package app.review;

import app.safety.rx.h_2;
import c0.m4_2;
import e0.c0_2;
import e0.c0_2$b;
import x.w0_2;

public final class ReviewCloseLambda extends rg.j_2 implements qg.q_2 {
    public static final ReviewCloseLambda INSTANCE = new ReviewCloseLambda();

    @Override
    public final Object J(Object scope, Object composerArg, Object changed) {
        w0_2 rowScope = (w0_2) scope;
        e0.g composer = (e0.g) composerArg;
        int intValue = ((Number) changed).intValue();
        rg.i_2.f(rowScope, "$this$Button");
        // 0x51 masks bits 0, 4 and 6; only the value 0x10 together with a true composer.q leads to
        // composer.u.
        if ((intValue & 0x51) == 0x10 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            int review_btn_close = ru.melrano.taponphone.R.string.review_btn_close;
            // Only the text and the composer are given; every other argument is null, zero or
            // false.
            m4_2.b(h_2.L(review_btn_close, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 0xfffe);
        }
        return hg.j_2.a;
    }

    public ReviewCloseLambda() {
        super(3);
    }
}
