/*
 * Builds a navigation host with one destination, routed "reviewMain", whose content is a
 * ReviewMainContent holding the given navigation and full-screen flag. ReviewScreen folds each
 * argument's state into a change mask and fills in defaults for the arguments flagged in n2. It
 * then passes the navigation's controller, start route, modifier and graph builder to z3.q_2.a.
 * When T returns a restart group, a RestartBlock is stored there that calls ReviewScreen again
 * with the same values.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;
import e0.w1_2;

import y3.h0_2;
import y3.u_2;
import y3.x_2;

public final class ReviewNavHostKt {
    /**
     * n packs a three-bit group per argument: 0xE modifier, 0x70 navigation, 0x380 route, 0x1C00
     * full screen. Bits 1, 2, 4 and 8 of n2 mark those same arguments as defaulted.
     */
    public static final void ReviewScreen(final p0.h_2 modifier, final ReviewNavigation reviewNavigation, final String s, boolean b, final e0.g composer, final int n, final int n2) {
        rg.i_2.f(reviewNavigation, "navigation");
        final e0.h_2 startRestartGroup = composer.o(-254506372);
        int n3 = n;
        p0.h_2 modifier2;
        // For each argument, a default sets its whole group as fixed. Otherwise, when its bits in
        // n are 0, startRestartGroup.E chooses the higher code (4, 32, 256, 2048) or the lower (2,
        // 16, 128, 1024).
        if ((n2 & 0x1) != 0x0) {
            n3 = (n | 0x6);
            modifier2 = modifier;
        }
        else if ((n & 0xE) == 0x0) {
            int n4;
            if (startRestartGroup.E(modifier)) {
                modifier2 = modifier;
                n4 = 4;
            }
            else {
                modifier2 = modifier;
                n4 = 2;
            }
            n3 = (n4 | n);
        }
        else {
            modifier2 = modifier;
        }
        if ((n2 & 0x2) != 0x0) {
            n3 |= 0x30;
        }
        else if ((n & 0x70) == 0x0) {
            n3 |= (startRestartGroup.E(reviewNavigation) ? 32 : 16);
        }
        int n5 = n3;
        final int n6 = n2 & 0x4;
        String s2 = s;
        if (n6 != 0x0) {
            n5 = (n3 | 0x180);
        }
        else if ((n & 0x380) == 0x0) {
            n5 = (n3 | (startRestartGroup.E(s) ? 256 : 128));
        }
        int n7 = n5;
        final int n8 = n2 & 0x8;
        if (n8 != 0x0) {
            n7 = (n5 | 0xC00);
        }
        else if ((n & 0x1C00) == 0x0) {
            n7 = (n5 | (startRestartGroup.c(b) ? 2048 : 1024));
        }
        // 0x16DB checks bit 0 plus the lowest and highest bit of each group. Matching 0x492 means
        // every group holds its lower code, and then, if q returns true, u is called instead of
        // building the host.
        if ((n7 & 0x16DB) == 0x492 && startRestartGroup.q()) {
            startRestartGroup.u();
        }
        else {
            // Apply defaults for parameters that were not passed.
            if ((n2 & 0x1) != 0x0) {
                modifier2 = p0.h_2.a_2.a;
            }
            if (n6 != 0x0) {
                // The default start route is the route of the only destination added below.
                s2 = "reviewMain";
            }
            if (n8 != 0x0) {
                b = true;
            }
            final c0_2$b cacheKey = c0_2.a_5;
            // Copied into finals so the local class can capture them, since b is reassigned above.
            final boolean fullScreen = b;
            final int dirty = n7;
            final class NavGraphContent extends rg.j_2 implements qg.l_2 {
                @Override
                public final Object invoke(final Object o) {
                    final x_2 navGraphBuilder = (x_2) o;
                    rg.i_2.f(navGraphBuilder, "$this$NavHost");
                    final ReviewNavigation navigation = reviewNavigation;
                    final boolean isFullScreen = fullScreen;
                    final int flags = dirty;
                    // A new ReviewMainContent is made each time the graph is built, capturing the
                    // current navigation, flag and mask; true is passed here, unlike the false
                    // used in ReviewComposables.
                    final l0.a_2 content = na.b_2.p(-1427563903, new ReviewMainContent(navigation, isFullScreen, flags), true);
                    final h0_2 navigatorProvider = navGraphBuilder.g;
                    navigatorProvider.getClass();
                    // The navigator for the destination comes from navigatorProvider.b, keyed by
                    // the z3.d_2 class.
                    final z3.d_2 composeNavigator = (z3.d_2) navigatorProvider.b(h0_2.a_2.a(z3.d_2.class));
                    final u_2 destination = new z3.d_2.a_2(composeNavigator, content);
                    // This is the only route registered, so a caller-supplied s2 other than
                    // "reviewMain" matches no destination.
                    destination.k("reviewMain");
                    navGraphBuilder.i.add(destination);
                    return hg.j_2.a;
                }

                public NavGraphContent() {
                    super(1);
                }
            }
            // The mask moves the route bits (0x380) down to 0x70 and the modifier bits (0xE) up to
            // 0x380, and sets 0x8. E.g. n7 0x492 gives 0x10 | 0x8 | 0x80 = 0x98.
            z3.q_2.a(reviewNavigation.getNavController(), s2, modifier2, null, new NavGraphContent(), startRestartGroup, n7 >> 3 & 0x70 | 0x8 | (n7 << 6 & 0x380), 8);
        }
        // T may return null, and then no restart block is stored.
        final w1_2 endRestartGroup = startRestartGroup.T();
        if (endRestartGroup != null) {
            final p0.h_2 restartModifier = modifier2;
            final String restartRoute = s2;
            final boolean restartFullScreen = b;
            final class RestartBlock extends rg.j_2 implements qg.p {
                @Override
                public final Object r0(final Object o, final Object o2) {
                    final e0.g restartComposer = (e0.g) o;
                    ((Number) o2).intValue();
                    // The re-run sets bit 0 of n and keeps n2, so the same arguments are defaulted
                    // again; it captures the values left after defaults were applied.
                    ReviewNavHostKt.ReviewScreen(restartModifier, reviewNavigation, restartRoute, restartFullScreen, restartComposer, n | 0x1, n2);
                    return hg.j_2.a;
                }

                public RestartBlock() {
                    super(2);
                }
            }
            endRestartGroup.d = new RestartBlock();
        }
    }
}
