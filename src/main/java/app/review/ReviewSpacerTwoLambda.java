/*
 * Singleton function of a composer and a change value. Unless composer.u is taken, it passes
 * ReviewComposables.reviewSpacer, which holds ReviewSpacerLambda, to g3_2.a. The wrapped form of
 * this lambda is created in ReviewComposables but not stored.
 */
package app.review;

import c0.g3_2;
import e0.c0_2;
import e0.c0_2$b;

public final class ReviewSpacerTwoLambda extends rg.j_2 implements qg.p {
    public static final ReviewSpacerTwoLambda INSTANCE = new ReviewSpacerTwoLambda();

    @Override
    public final Object r0(Object composerArg, Object changed) {
        e0.g composer = (e0.g) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 0x2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            // Besides the composer, only the content is given to g3_2.a; the rest are null or
            // zero.
            g3_2.a(null, null, 0L, 0L, null, 0.0F, ReviewComposables.reviewSpacer, composer, 0x180000, 0x3f);
        }
        return hg.j_2.a;
    }

    public ReviewSpacerTwoLambda() {
        super(2);
    }
}
