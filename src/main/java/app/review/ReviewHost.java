/*
 * Composable body that shows the review screen in one of two layouts chosen by $useSheet. With the
 * flag set, it calls z1_2.a with the shared topBar and a ReviewScaffold as content. Otherwise it
 * builds ReviewScaffold's sheet setup directly: three cached objects, a pair from bf.h_2.I, a
 * SemanticsStateSetter and a ReviewSheetContentLambda, all passed to h1.q_2.a. Both paths hand the
 * same ReviewViewModel down.
 */
package app.review;

import androidx.compose.ui.platform.g1_2;

import c0.z1_2;

import e0.c0_2;
import e0.c0_2$b;
import e0.g$a_2$a;
import e0.i1_2;

import h1.a0_2;

import x.h1_2;
import x.s1_2;

public final class ReviewHost extends rg.j_2 implements qg.p {
    public final boolean $useSheet;
    public final ReviewViewModel $viewModel;

    public ReviewHost(boolean z, ReviewViewModel viewModel) {
        this.$useSheet = z;
        this.$viewModel = viewModel;
        super(2);
    }

    @Override
    public final Object r0(Object composer, Object changed) {
        e0.g g = (e0.g) composer;
        // Only the changed bits under mask 0xB are tested. For changed = 2 the check matches, and
        // if g.q() is true then g.u() runs in place of any content. Changed = 3 gives 3 and draws
        // normally.
        if ((((Number) changed).intValue() & 0xB) == 2 && g.q()) {
            g.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            p0.h_2.a_2 companion = p0.h_2.a_2.a;
            final ReviewViewModel viewModel = this.$viewModel;
            // Each branch's g.f calls are matched by the same number of g.A calls before the
            // branch ends, so keep them paired when editing either layout.
            if (this.$useSheet) {
                g.f(130508401);
                p0.h_2 modifier = p0.g.a(companion, g1_2.a_5, new s1_2());
                l0.a_2 topBar = ReviewComposableSingletons.topBar;
                final l0.a_2 content = na.b_2.o(g, -419642592, new ReviewScaffold(viewModel));
                z1_2.a(modifier, null, topBar, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, content, g, 384, 12582912, 131066);
                g.A();
            } else {
                g.f(130508935);
                p0.h_2 modifier = h1_2.b(companion);
                g.f(-270267587);
                g.f(-3687241);
                Object statusBarState$queryAhead = g.g();
                g$a_2$a empty = e0.g.a_2.a;
                // A new h2.j_2 is built only when g.g() returns the e0.g.a_2.a marker, and it is
                // then passed to g.x. The two blocks below follow the same pattern for h2.f_2 and
                // for the holder made from Boolean.FALSE.
                if (statusBarState$queryAhead == empty) {
                    statusBarState$queryAhead = new h2.j_2();
                    g.x(statusBarState$queryAhead);
                }
                g.A();
                h2.j_2 stateHolder = (h2.j_2) statusBarState$queryAhead;
                g.f(-3687241);
                Object delegate$queryAhead = g.g();
                if (delegate$queryAhead == empty) {
                    delegate$queryAhead = new h2.f_2();
                    g.x(delegate$queryAhead);
                }
                g.A();
                h2.f_2 sheetState = (h2.f_2) delegate$queryAhead;
                g.f(-3687241);
                Object state$queryAhead = g.g();
                if (state$queryAhead == empty) {
                    state$queryAhead = com.google.android.play.core.appupdate.r_2.b0(Boolean.FALSE);
                    g.x(state$queryAhead);
                }
                g.A();
                hg.e_2 pair = bf.h_2.I(sheetState, (i1_2) state$queryAhead, stateHolder, g);
                a0_2 state = (a0_2) pair.a;
                qg.a_2 onDismiss = (qg.a_2) pair.b;
                final SemanticsStateSetter semantics = new SemanticsStateSetter(stateHolder);
                final ReviewSheetContentLambda sheetContent = new ReviewSheetContentLambda(sheetState, onDismiss, viewModel);
                h1.q_2.a(androidx.activity.m_2.t0(modifier, false, semantics), na.b_2.o(g, -819894182, sheetContent), state, g, 48, 0);
                g.A();
                g.A();
            }
        }
        return hg.j_2.a;
    }
}
