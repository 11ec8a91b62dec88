/*
 * Singleton function of a composer and a change value. When the value masked with 0xb equals 2 and
 * composer.q returns true, it calls composer.u. Otherwise it builds a new ReviewViewModel and
 * passes it to ReviewScreenKt.reviewContent.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;

public final class ReviewBodyLambda extends rg.j_2 implements qg.p {
    public static final ReviewBodyLambda INSTANCE = new ReviewBodyLambda();

    @Override
    public final Object r0(Object composerArg, Object changed) {
        e0.g composer = (e0.g) composerArg;
        // 0xb keeps bits 0, 1 and 3; only the value 2 allows the short path.
        if ((((Number) changed).intValue() & 0xb) == 0x2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            // A new view model is made on each full run, so no state carries between runs of this
            // body.
            ReviewViewModel viewModel = new ReviewViewModel();
            ReviewScreenKt.reviewContent(3, viewModel, composer, 70);
        }
        return hg.j_2.a;
    }

    public ReviewBodyLambda() {
        super(2);
    }
}
