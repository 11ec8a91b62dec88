/*
 * Top bar content that lays out a column holding a row with the title text, followed by a thin
 * divider. The column and the row run the same sequence: open groups with g.f, read density,
 * layout direction and view configuration, call g.D or g.w on g.l(), set four properties through
 * a8.f_2.C0, then run the materializer. The title receives the $$dirty bits passed in.
 */
package app.review;

import androidx.compose.ui.platform.d2_2;
import androidx.compose.ui.platform.g1_2;
import androidx.compose.ui.platform.g1_2$a;
import androidx.compose.ui.platform.s0_2;

import c0.m4_2;
import c0.z_2;

import e0.c0_2;
import e0.c0_2$b;
import e0.j2_2;
import e0.x2_2;

import h1.a0_2;

import j1.f_2$a_2$a;
import j1.f_2$a_2$b;
import j1.f_2$a_2$c;
import j1.f_2$a_2$e;
import j1.v_2$a;

import x.h1_2;
import x.m0_2;
import x.u0_2;
import x.w0_2;

public final class ReviewTopBar extends rg.j_2 implements qg.q_2 {
    public final String $title;
    public final int $$dirty;

    public ReviewTopBar(String string, int n) {
        this.$title = string;
        this.$$dirty = n;
        super(3);
    }

    @Override
    public final Object J(Object receiver, Object composer, Object changed) {
        w0_2 scope = (w0_2) receiver;
        e0.g g = (e0.g) composer;
        int n = ((Number) changed).intValue();
        rg.i_2.f(scope, "$this$TopAppBar");
        // The 0x51 mask must give 16 to reach g.q(). For changed = 16 the check matches; 17 gives
        // 17 and the bar is drawn.
        if ((n & 0x51) == 16 && g.q()) {
            g.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            p0.h_2.a_2 companion = p0.h_2.a_2.a;
            p0.h_2 columnModifier = h1_2.b(companion);
            final String text = this.$title;
            g.f(-483455358);
            a0_2 state = x.l_2.a(x.d_2.c, p0.a_2.a_3.e, g);
            g.f(-1323940314);
            x2_2 localDensity = s0_2.e_4;
            d2.b_2 density2 = (d2.b_2) g.t(localDensity);
            x2_2 localLayoutDirection = s0_2.k_3;
            d2.j_2 layoutDirection2 = (d2.j_2) g.t(localLayoutDirection);
            x2_2 localViewConfiguration = s0_2.o_3;
            d2_2 viewConfiguration2 = (d2_2) g.t(localViewConfiguration);
            v_2$a nodeFactory = j1.f_2.a_2.b_4;
            l0.a_2 content$this$materializerOf = h1.q_2.b(columnModifier);
            // Both node setups require g.s() to be an e0.d_2. Otherwise y7.a_2.I() is called and
            // null is thrown, which raises a NullPointerException before any node is set up.
            if (!(g.s() instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            g.p();
            // g.l() picks between g.D(nodeFactory) and g.w(). The same nodeFactory is used again
            // for the row below.
            if (g.l()) {
                g.D(nodeFactory);
            } else {
                g.w();
            }
            g.r();
            f_2$a_2$c setMeasurePolicy = j1.f_2.a_2.e_4;
            // The four a8.f_2.C0 calls pass measure policy, density, layout direction and view
            // configuration to their setters in this order. The row repeats that order.
            a8.f_2.C0(g, state, setMeasurePolicy);
            f_2$a_2$a setDensity = j1.f_2.a_2.d_4;
            a8.f_2.C0(g, density2, setDensity);
            f_2$a_2$b setLayoutDirection = j1.f_2.a_2.f;
            a8.f_2.C0(g, layoutDirection2, setLayoutDirection);
            f_2$a_2$e setViewConfiguration = j1.f_2.a_2.g;
            a8.f_2.C0(g, viewConfiguration2, setViewConfiguration);
            g.i();
            content$this$materializerOf.J(new j2_2<>(g), g, 0);
            g.f(2058660585);
            g.f(-1163856341);
            // The constant weight 1.0 is checked here. Since it is above zero, the
            // IllegalArgumentException path is not taken.
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                final String message$iv2 = "invalid weight 1.0; must be greater than zero".toString();
                throw new IllegalArgumentException(message$iv2);
            }
            g1_2$a inspectorInfo = g1_2.a_5;
            p0.h_2 rowModifier = androidx.activity.m_2.n0(androidx.activity.m_2.m0(new m0_2(true), 12, 0.0F, 2), 0.0F, 0.0F,
                    0.0F, 4, 7);
            p0.b_2.b_3 verticalAlignment = p0.a_2.a_3.d;
            g.f(693286680);
            state = u0_2.a(x.d_2.a, verticalAlignment, g);
            g.f(-1323940314);
            // These locals are read again from the same keys for the row node, replacing the
            // values already applied to the column.
            density2 = (d2.b_2) g.t(localDensity);
            layoutDirection2 = (d2.j_2) g.t(localLayoutDirection);
            viewConfiguration2 = (d2_2) g.t(localViewConfiguration);
            content$this$materializerOf = h1.q_2.b(rowModifier);
            if (!(g.s() instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            g.p();
            if (g.l()) {
                g.D(nodeFactory);
            } else {
                g.w();
            }
            g.r();
            a8.f_2.C0(g, state, setMeasurePolicy);
            a8.f_2.C0(g, density2, setDensity);
            a8.f_2.C0(g, layoutDirection2, setLayoutDirection);
            a8.f_2.C0(g, viewConfiguration2, setViewConfiguration);
            g.i();
            content$this$materializerOf.J(new j2_2<>(g), g, 0);
            g.f(2058660585);
            g.f(-678309503);
            p0.h_2 titleModifier = androidx.activity.m_2.m0(h1_2.c(companion), 9, 0.0F, 2);
            x2_2 localColors = c0.k_2.a_5;
            final c0.j_2 $this$copy$default$iv = (c0.j_2) g.t(localColors);
            c0.j_2 themeColors = i5.AppColors.colors;
            rg.i_2.f($this$copy$default$iv, "<this>");
            // The title color depends on the theme colors' j() result: u0.q_2.b when true,
            // u0.q_2.d when false. The low 0xE bits of $$dirty are passed on combined with 48.
            m4_2.b(text, titleModifier, $this$copy$default$iv.j() ? u0.q_2.b : u0.q_2.d, 0L, null, null, null, 0L, null,
                    new a2.h_2(3), 0L, 2, false, 2, null, null, g, this.$$dirty & 0xE | 48, 3120, 54776);
            // The row closes first with two g.A, a g.B and two more g.A. After the divider the
            // column closes with the same sequence, so all eight g.f calls get a g.A.
            g.A();
            g.A();
            g.B();
            g.A();
            g.A();
            p0.h_2 dividerModifier = h1_2.d(companion, (float) 0.5);
            c0.j_2 dividerColors = (c0.j_2) g.t(localColors);
            rg.i_2.f(dividerColors, "<this>");
            dividerColors.j();
            // The divider uses h1_2.d with 0.5 and the fixed color u0.q_2.c, whatever
            // dividerColors.j() returns.
            z_2.a(dividerModifier, u0.q_2.c, 0.0F, 0.0F, g, 6, 12);
            g.A();
            g.A();
            g.B();
            g.A();
            g.A();
        }
        return hg.j_2.a;
    }
}
