/*
 * Singleton function of a composer and a change value. Unless composer.u is taken, it looks up the
 * review_title string with h_2.L and passes it to ReviewScreenKt.titleText with a zero mask.
 * ReviewComposables stores its wrapped form as reviewTitleContent.
 */
package app.review;

import app.safety.rx.h_2;
import e0.c0_2;
import e0.c0_2$b;

public final class ReviewTitleLambda extends rg.j_2 implements qg.p {
    public static final ReviewTitleLambda INSTANCE = new ReviewTitleLambda();

    @Override
    public final Object r0(Object composerArg, Object changed) {
        e0.g composer = (e0.g) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 0x2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b cacheKey = c0_2.a_5;
            // The string is looked up again with the composer on each full run.
            ReviewScreenKt.titleText(0, composer, h_2.L(ru.melrano.taponphone.R.string.review_title, composer));
        }
        return hg.j_2.a;
    }

    public ReviewTitleLambda() {
        super(2);
    }
}
