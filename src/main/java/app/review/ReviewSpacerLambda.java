/*
 * Singleton function of a composer and a change value. It calls composer.u on the short path, or
 * otherwise ReviewScreenKt.reviewCompleteView with a zero mask. ReviewComposables stores its
 * wrapped form as reviewSpacer.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;

public final class ReviewSpacerLambda extends rg.j_2 implements qg.p {
    public static final ReviewSpacerLambda INSTANCE = new ReviewSpacerLambda();

    @Override
    public final Object r0(Object composerArg, Object changed) {
        e0.g composer = (e0.g) composerArg;
        // 0xb keeps bits 0, 1 and 3, and only the value 2 with a true composer.q skips the call.
        if ((((Number) changed).intValue() & 0xb) == 0x2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            ReviewScreenKt.reviewCompleteView(composer, 0);
        }
        return hg.j_2.a;
    }

    public ReviewSpacerLambda() {
        super(2);
    }
}
