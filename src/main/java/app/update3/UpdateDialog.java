/*
 * Composable update dialog: a box holding a column with a title, an optional critical line, an
 * optional size line, a message, and a row of buttons. show first turns the changed and defaults
 * masks into a dirty mask. When no argument changed and the composer allows it, the whole body is
 * skipped. Priority decides both the critical line (2 or lower) and the cancel button (above 2).
 * Click wrappers are remembered in the composition. On exit, a restart block is registered that
 * calls show again with the same inputs.
 */
package app.update3;

import app.crashlytics.d0_2;

import androidx.activity.m_2;
import androidx.compose.ui.platform.d2_2;
import androidx.compose.ui.platform.s0_2;

import c0.m4_2;

import e0.c0_2;
import e0.c0_2$b;
import e0.g$a_2$a;
import e0.j2_2;
import e0.w1_2;
import e0.x2_2;

import h1.a0_2;
import h1.q_2;

import j1.f_2$a_2$a;
import j1.f_2$a_2$b;
import j1.f_2$a_2$c;
import j1.f_2$a_2$e;
import j1.v_2$a;

import qg.p;

import ru.melrano.taponphone.R;

import x.h1_2;
import x.l_2;
import x.u0_2;

/**
 * Stateless holder for the static show function.
 */
public final class UpdateDialog {
    /**
     * changed carries a force bit at bit 0 plus three bits per argument, in argument order.
     * defaults carries one bit per argument meaning use its default. Only version and priority get
     * defaults inside the body.
     */
    public static final void show(String version, int priority, String size, qg.a_2<hg.j_2> onUpdate, qg.a_2<hg.j_2> onCancel, e0.g composer, int changed, int defaults) {
        int dirty = changed;
        rg.i_2.f(onUpdate, "onUpdate");
        rg.i_2.f(onCancel, "onCancel");
        // Opens the restart group under a fixed key. The T call at the end closes it, and the two
        // must stay paired.
        e0.h_2 startRestartGroup = composer.o(281950251);
        // collect which arguments changed since the last composition
        int versionDefault = defaults & 1;
        String shownVersion;
        // A defaulted version marks its slot 6. If the caller left the slot at 0, E compares
        // version with the stored value and sets 4 when it differs or 2 when it matches.
        if (versionDefault != 0) {
            dirty = changed | 6;
            shownVersion = version;
        } else if ((changed & 14) == 0) {
            shownVersion = version;
            dirty = (startRestartGroup.E(version) ? 4 : 2) | changed;
        } else {
            shownVersion = version;
        }
        int priorityDefault = defaults & 2;
        if (priorityDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startRestartGroup.I(priority) ? 32 : 16;
        }
        // size, onUpdate and onCancel follow at the next slots: 384/256/128, 3072/2048/1024 and
        // 24576/16384/8192.
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= startRestartGroup.E(size) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= startRestartGroup.E(onUpdate) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((57344 & changed) == 0) {
            dirty |= startRestartGroup.E(onCancel) ? 16384 : 8192;
        }
        // 46811 keeps bit 0 plus the low and high bit of each slot. It equals 9362
        // (2+16+128+1024+8192) only when every slot reads same or default and no force bit is set.
        // For example, a changed size (256) clears bit 7 and forces the body to run.
        if ((46811 & dirty) != 9362 || !startRestartGroup.q()) {
            // Defaults are applied only when the body runs: an omitted version becomes "" and an
            // omitted priority becomes 5.
            if (versionDefault != 0) {
                shownVersion = "";
            }
            if (priorityDefault != 0) {
                priority = 5;
            }
            c0_2$b marker = c0_2.a_5;
            p0.h_2.a_2 companion = p0.h_2.a_2.a;
            p0.h_2 clipped = y7.a_2.u(companion, z.f_2.a(12));
            // The same 16 feeds the outer box modifier and each m_2.n0 spacing modifier below.
            float spacing = 16;
            p0.h_2 boxModifier = m_2.l0(clipped, spacing);
            // Every f call here opens a group that a later Q, i or ah.a0_2.h call must close.
            // Adding or removing a group means balancing the closing calls at the end.
            startRestartGroup.f(733328855);
            a0_2 boxPolicy = x.f_2.d(p0.a_2.a_3.a, false, startRestartGroup);
            startRestartGroup.f(-1323940314);
            x2_2 localDensity = s0_2.e_4;
            // Density, layout direction and view configuration are read from composition locals so
            // they can be written onto the new layout node.
            d2.b_2 density = (d2.b_2) startRestartGroup.t(localDensity);
            x2_2 localLayoutDirection = s0_2.k_3;
            d2.j_2 layoutDirection = (d2.j_2) startRestartGroup.t(localLayoutDirection);
            x2_2 localViewConfiguration = s0_2.o_3;
            d2_2 viewConfiguration = (d2_2) startRestartGroup.t(localViewConfiguration);
            j1.f_2.o0.getClass();
            v_2$a constructor = j1.f_2.a_2.b_4;
            l0.a_2 boxContent = q_2.b(boxModifier);
            e0.d_2 applier = startRestartGroup.a;
            // When the applier has an unexpected type, y7.a_2.I is called and throw null ends the
            // path.
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            startRestartGroup.p();
            // L is true while nodes are being inserted, so D creates the node with the
            // constructor. Otherwise w reuses the existing node.
            if (startRestartGroup.L) {
                startRestartGroup.D(constructor);
            } else {
                startRestartGroup.w();
            }
            startRestartGroup.x = false;
            f_2$a_2$c setMeasurePolicy = j1.f_2.a_2.e_4;
            // C0 writes each value onto the node through its setter: measure policy, density,
            // layout direction, then view configuration.
            a8.f_2.C0(startRestartGroup, boxPolicy, setMeasurePolicy);
            f_2$a_2$a setDensity = j1.f_2.a_2.d_4;
            a8.f_2.C0(startRestartGroup, density, setDensity);
            f_2$a_2$b setLayoutDirection = j1.f_2.a_2.f;
            a8.f_2.C0(startRestartGroup, layoutDirection, setLayoutDirection);
            f_2$a_2$e setViewConfiguration = j1.f_2.a_2.g;
            a4.i_2.p(0, boxContent, d0_2.d(startRestartGroup, viewConfiguration, setViewConfiguration, startRestartGroup), startRestartGroup, 2058660585, -2137368960);
            startRestartGroup.f(-483455358);
            a0_2 columnPolicy = l_2.a(x.d_2.c, p0.a_2.a_3.e, startRestartGroup);
            startRestartGroup.f(-1323940314);
            d2.b_2 columnDensity = (d2.b_2) startRestartGroup.t(localDensity);
            d2.j_2 columnLayoutDirection = (d2.j_2) startRestartGroup.t(localLayoutDirection);
            d2_2 columnViewConfiguration = (d2_2) startRestartGroup.t(localViewConfiguration);
            l0.a_2 columnContent = q_2.b(companion);
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            startRestartGroup.p();
            if (startRestartGroup.L) {
                startRestartGroup.D(constructor);
            } else {
                startRestartGroup.w();
            }
            startRestartGroup.x = false;
            a8.f_2.C0(startRestartGroup, columnPolicy, setMeasurePolicy);
            a8.f_2.C0(startRestartGroup, columnDensity, setDensity);
            a8.f_2.C0(startRestartGroup, columnLayoutDirection, setLayoutDirection);
            a8.f_2.C0(startRestartGroup, columnViewConfiguration, setViewConfiguration);
            startRestartGroup.i();
            a4.i_2.p(0, columnContent, new j2_2<>(startRestartGroup), startRestartGroup, 2058660585, -1163856341);
            p0.h_2 titleModifier = m_2.n0(companion, 0.0F, 8, 0.0F, spacing, 5);
            // The title formats update_title_sbpos with the version, which is "" when it was
            // defaulted.
            m4_2.b(bf.h_2.M(R.string.update_title_sbpos, new Object[]{shownVersion}, startRestartGroup), titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, startRestartGroup, 48, 0, 65532);
            // Each conditional line sits in its own group, closed by the Q(false) after it. This
            // keeps the composition slots stable whether or not the line is emitted.
            startRestartGroup.f(615711663);
            // Priority 2 or lower adds the update_critical line, and the same condition hides the
            // cancel button below. With the default 5, neither happens.
            if (priority <= 2) {
                p0.h_2 criticalModifier = m_2.n0(companion, 0.0F, 0.0F, 0.0F, spacing, 7);
                m4_2.b(bf.h_2.M(R.string.update_critical, new Object[]{shownVersion}, startRestartGroup), criticalModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, startRestartGroup, 48, 0, 65532);
            }
            startRestartGroup.Q(false);
            startRestartGroup.f(615711895);
            // The expression is 0 only for a non-null, non-empty size, so "15 Mb" shows the line
            // while null or "" hides it.
            if ((size != null && size.length() != 0 ? 0 : 1) == 0) {
                p0.h_2 sizeModifier = m_2.n0(companion, 0.0F, 0.0F, 0.0F, spacing, 7);
                m4_2.b(bf.h_2.M(R.string.update_size, new Object[]{size}, startRestartGroup), sizeModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, startRestartGroup, 48, 0, 65532);
            }
            startRestartGroup.Q(false);
            p0.h_2 messageModifier = m_2.n0(companion, 0.0F, 0.0F, 0.0F, spacing, 7);
            // The message line always appears, formatted with the version.
            m4_2.b(bf.h_2.M(R.string.update_message_sbpos, new Object[]{shownVersion}, startRestartGroup), messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, startRestartGroup, 48, 0, 65532);
            p0.h_2 rowModifier = h1_2.c(companion);
            x.d_2.c_2 rowArrangement = x.d_2.b;
            startRestartGroup.f(693286680);
            a0_2 rowPolicy = u0_2.a(rowArrangement, p0.a_2.a_3.c, startRestartGroup);
            startRestartGroup.f(-1323940314);
            d2.b_2 rowDensity = (d2.b_2) startRestartGroup.t(localDensity);
            d2.j_2 rowLayoutDirection = (d2.j_2) startRestartGroup.t(localLayoutDirection);
            d2_2 rowViewConfiguration = (d2_2) startRestartGroup.t(localViewConfiguration);
            l0.a_2 rowContent = q_2.b(rowModifier);
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            startRestartGroup.p();
            if (startRestartGroup.L) {
                startRestartGroup.D(constructor);
            } else {
                startRestartGroup.w();
            }
            startRestartGroup.x = false;
            a8.f_2.C0(startRestartGroup, rowPolicy, setMeasurePolicy);
            a8.f_2.C0(startRestartGroup, rowDensity, setDensity);
            a8.f_2.C0(startRestartGroup, rowLayoutDirection, setLayoutDirection);
            a8.f_2.C0(startRestartGroup, rowViewConfiguration, setViewConfiguration);
            startRestartGroup.i();
            a4.i_2.p(0, rowContent, new j2_2<>(startRestartGroup), startRestartGroup, 2058660585, -678309503);
            startRestartGroup.f(1263366380);
            g$a_2$a empty = e0.g.a_2.a;
            // The cancel button is emitted only for priority above 2.
            if (priority > 2) {
                p0.h_2 cancelModifier = m_2.n0(companion, 0.0F, 0.0F, spacing, 0.0F, 11);
                startRestartGroup.f(1157296644);
                // A new CancelAction is stored with G0 only when onCancel changed or the slot is
                // still empty. Later passes with the same callback reuse the stored instance.
                boolean cancelChanged = startRestartGroup.E(onCancel);
                Object rememberedValue = startRestartGroup.a0();
                if (cancelChanged || rememberedValue == empty) {
                    final class CancelAction extends rg.j_2 implements qg.a_2 {
                        @Override
                        public final Object A() {
                            onCancel.A();
                            return hg.j_2.a;
                        }

                        public CancelAction() {
                            super(0);
                        }
                    }
                    rememberedValue = new CancelAction();
                    startRestartGroup.G0(rememberedValue);
                }
                startRestartGroup.Q(false);
                // Cancel button: the remembered click, the cancel modifier, and
                // cancelButtonComposable as content.
                c0.i_2.a((qg.a_2) rememberedValue, cancelModifier, false, null, null, null, null, null, null, UpdateDialogComposables.cancelButtonComposable, startRestartGroup, 805306416, 508);
            }
            startRestartGroup.Q(false);
            startRestartGroup.f(1157296644);
            boolean updateChanged = startRestartGroup.E(onUpdate);
            Object rememberedUpdate = startRestartGroup.a0();
            // The update click wrapper is remembered the same way, keyed on onUpdate.
            if (updateChanged || rememberedUpdate == empty) {
                final class UpdateAction extends rg.j_2 implements qg.a_2 {
                    @Override
                    public final Object A() {
                        onUpdate.A();
                        return hg.j_2.a;
                    }

                    public UpdateAction() {
                        super(0);
                    }
                }
                rememberedUpdate = new UpdateAction();
                startRestartGroup.G0(rememberedUpdate);
            }
            startRestartGroup.Q(false);
            // The OK button is emitted at every priority, with okButtonComposable as content.
            c0.i_2.a((qg.a_2) rememberedUpdate, null, false, null, null, null, null, null, null, UpdateDialogComposables.okButtonComposable, startRestartGroup, 805306368, 510);
            // These calls and the Q calls after them close the row, column and box groups opened
            // above.
            ah.a0_2.h(startRestartGroup, false, false, true, false);
            ah.a0_2.h(startRestartGroup, false, false, false, true);
            ah.a0_2.h(startRestartGroup, false, false, false, false);
            startRestartGroup.Q(true);
            startRestartGroup.Q(false);
            startRestartGroup.Q(false);
        } else {
            // Nothing changed, so the previous output stays and the body is skipped.
            startRestartGroup.u();
        }
        // T closes the restart group. A non-null result is the scope the runtime can re-run later.
        w1_2 endRestartGroup = startRestartGroup.T();
        if (endRestartGroup != null) {
            // The values captured after defaults are passed back with the same defaults mask, so a
            // rerun applies the same defaults again.
            String restartVersion = shownVersion;
            int restartPriority = priority;
            final class RecomposeBlock extends rg.j_2 implements p {
                @Override
                public final Object r0(Object composerObject, Object changedObject) {
                    e0.g restartComposer = (e0.g) composerObject;
                    ((Number) changedObject).intValue();
                    // changed | 1 sets the force bit that 46811 checks, so a rerun never takes the
                    // skip path.
                    UpdateDialog.show(restartVersion, restartPriority, size, onUpdate, onCancel, restartComposer, changed | 1, defaults);
                    return hg.j_2.a;
                }

                public RecomposeBlock() {
                    super(2);
                }
            }
            // d holds the block the runtime calls to recompose this scope.
            endRestartGroup.d = new RecomposeBlock();
        }
    }
}
