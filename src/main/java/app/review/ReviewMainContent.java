/*
 * Holds the navigation, the full-screen flag and the parent's change mask captured by
 * ReviewScreen. When invoked with a y3.f_2 back-stack entry, it passes them with a new
 * ReviewViewModel to ReviewScreenKt.reviewRoute. The entry is checked under the name "it" but not
 * otherwise read.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;

public final class ReviewMainContent extends rg.j_2 implements qg.q_2 {
    public final boolean fullScreen;
    public final ReviewNavigation navigation;
    public final int flags;

    public ReviewMainContent(final ReviewNavigation navigation, final boolean fullScreen, final int flags) {
        super(3);
        this.navigation = navigation;
        this.fullScreen = fullScreen;
        this.flags = flags;
    }

    @Override
    public final Object J(Object entry, Object composerArg, Object changed) {
        y3.f_2 navBackStackEntry = (y3.f_2) entry;
        e0.g composer = (e0.g) composerArg;
        ((Number) changed).intValue();
        rg.i_2.f(navBackStackEntry, "it");
        c0_2$b cacheKey = c0_2.a_5;
        ReviewNavigation navigation = this.navigation;
        boolean fullScreen = this.fullScreen;
        ReviewViewModel viewModel = new ReviewViewModel();
        int flags = this.flags;
        // The navigation bits (0x70) move down to 0xe, the full-screen bits (0x1C00) move to 0x70,
        // and 0x200 is set. E.g. flags 0x492 give 0x2 | 0x200 | 0x10 = 0x212.
        ReviewScreenKt.reviewRoute(navigation, fullScreen, viewModel, composer, flags >> 3 & 0xe | 0x200 | flags >> 6 & 0x70, 0);
        return hg.j_2.a;
    }
}
