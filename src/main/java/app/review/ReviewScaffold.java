/*
 * Content lambda given to the scaffold in ReviewHost's sheet layout. It applies the padding
 * receiver on top of h1_2.b for the modifier. It then builds the same sheet as ReviewHost's other
 * branch: a cached h2.j_2, an h2.f_2 and a Boolean.FALSE holder are fed to bf.h_2.I, and a
 * ScaffoldSemanticsSetter and a ReviewSheetLambda are passed to h1.q_2.a.
 */
package app.review;

import e0.c0_2;
import e0.c0_2$b;
import e0.g$a_2$a;
import e0.i1_2;

import h1.a0_2;

import x.h1_2;
import x.p0_2;

public final class ReviewScaffold extends rg.j_2 implements qg.q_2 {
    public final ReviewViewModel $viewModel;

    public ReviewScaffold(ReviewViewModel viewModel) {
        this.$viewModel = viewModel;
        super(3);
    }

    @Override
    public final Object J(Object receiver, Object composer, Object changed) {
        p0_2 padding = (p0_2) receiver;
        e0.g g = (e0.g) composer;
        int n = ((Number) changed).intValue();
        int n2;
        rg.i_2.f(padding, "it");
        // When bits 0xE of changed are unset, the padding bits come from g.E(padding): 4 if it
        // returns true, else 2. For example, changed = 16 with false gives 18.
        if ((n & 0xE) == 0) {
            n2 = n | (g.E(padding) ? 4 : 2);
        } else {
            n2 = n;
        }
        // The 0x5B mask must give 18 to reach g.q(). A value of 18 passes on, while 20 (16 with
        // g.E true) gives 16 and goes straight to the else branch.
        if ((n2 & 0x5B) == 18 && g.q()) {
            g.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            p0.h_2 modifier = androidx.activity.m_2.k0(h1_2.b(p0.h_2.a_2.a), padding);
            g.f(-270267587);
            g.f(-3687241);
            Object statusBarState$queryAhead = g.g();
            g$a_2$a empty = e0.g.a_2.a;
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
            h2.f_2 viewState = (h2.f_2) delegate$queryAhead;
            g.f(-3687241);
            Object state$queryAhead = g.g();
            if (state$queryAhead == empty) {
                state$queryAhead = com.google.android.play.core.appupdate.r_2.b0(Boolean.FALSE);
                g.x(state$queryAhead);
            }
            g.A();
            hg.e_2 pair = bf.h_2.I(viewState, (i1_2) state$queryAhead, stateHolder, g);
            a0_2 state = (a0_2) pair.a;
            qg.a_2 onDismiss = (qg.a_2) pair.b;
            ScaffoldSemanticsSetter semantics = new ScaffoldSemanticsSetter(stateHolder);
            ReviewSheetLambda sheetBody = new ReviewSheetLambda(viewState, onDismiss, this.$viewModel);
            h1.q_2.a(androidx.activity.m_2.t0(modifier, false, semantics), na.b_2.o(g, -819894182, sheetBody), state, g, 48, 0);
            g.A();
        }
        return hg.j_2.a;
    }
}
