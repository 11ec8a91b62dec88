/*
 * Singleton function of a composer and a change value. It calls composer.u on the short path, or
 * otherwise builds a new ReviewViewModel and passes it to ReviewScreenKt.reviewScreen.
 * ReviewComposables stores its wrapped form as reviewSeparator.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;

public final class ReviewSeparatorLambda extends rg.j_2 implements qg.p {
    public static final ReviewSeparatorLambda INSTANCE = new ReviewSeparatorLambda();

    @Override
    public final Object r0(Object composerArg, Object changed) {
        e0.g composer = (e0.g) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 0x2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            ReviewViewModel viewModel = new ReviewViewModel();
            // 8 is passed as the change mask, and each full run gets a fresh view model.
            ReviewScreenKt.reviewScreen(viewModel, composer, 8);
        }
        return hg.j_2.a;
    }

    public ReviewSeparatorLambda() {
        super(2);
    }
}
