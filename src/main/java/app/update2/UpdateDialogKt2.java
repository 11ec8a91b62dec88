/*
 * Draws an update prompt with Jetpack Compose: three nested layout nodes hold the title, an
 * optional critical warning, the message, an optional size line, and a row of buttons. The last
 * two parameters carry per-argument state. bitMask marks which of the first five arguments were
 * left to their defaults. changes packs a 3-bit slot per argument that decides whether the body
 * may be skipped. Priority chooses between showing the critical line and showing the cancel
 * button. Each click callback is wrapped in an object kept by the composer, and a restart hook
 * reruns the method with the resolved arguments.
 */
package app.update2;

import app.crashlytics.d0_2;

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

import x.h1_2;
import x.u0_2;

public final class UpdateDialogKt2 {
    public static final void UpdateDialog(String version, int priority, String filesize, qg.a_2<hg.j_2> onUpdate, qg.a_2<hg.j_2> onCancel, e0.g composerInstance, int changeFlags, int bitMask) {
        int changes = changeFlags;
        rg.i_2.f(onUpdate, "onUpdate");
        rg.i_2.f(onCancel, "onCancel");
        e0.h_2 composer = composerInstance.o(-280128290);
        // Bit 1 of bitMask marks version as defaulted; its slot in changes is bits 1-3, which is
        // why the caller's flags are tested with 0xe.
        int versionDefault = bitMask & 1;
        String version2;
        if (versionDefault != 0) {
            // A defaulted version writes 6 into its slot, which sets the slot's low bit, so the
            // skip test treats it like an unchanged argument.
            changes = changeFlags | 6;
            version2 = version;
        } else if ((changeFlags & 0xe) == 0) {
            version2 = version;
            changes = (composer.E(version) ? 4 : 2) | changeFlags;
        } else {
            version2 = version;
        }
        // The other four arguments repeat this pattern with slots shifted three bits each: 0x30,
        // 32 or 16 for priority; 0x180, 256 or 128 for filesize; 0xc00, 2048 or 1024 for onUpdate;
        // and 0x6000, 16384 or 8192 for onCancel.
        int priorityDefault = bitMask & 2;
        if (priorityDefault != 0) {
            changes |= 0x30;
        } else if ((changeFlags & 0x70) == 0) {
            changes |= composer.I(priority) ? 32 : 16;
        }
        if ((bitMask & 4) != 0) {
            changes |= 0x180;
        } else if ((changeFlags & 0x380) == 0) {
            changes |= composer.E(filesize) ? 256 : 128;
        }
        if ((bitMask & 8) != 0) {
            changes |= 0xc00;
        } else if ((changeFlags & 0x1c00) == 0) {
            changes |= composer.E(onUpdate) ? 2048 : 1024;
        }
        if ((bitMask & 0x10) != 0) {
            changes |= 0x6000;
        } else if ((0xe000 & changeFlags) == 0) {
            changes |= composer.E(onCancel) ? 16384 : 8192;
        }
        // Skip the body when no argument changed and the composer allows skipping
        if ((changes & 0xb6db) == 9362 && composer.q()) {
            composer.u();
        } else {
            // Defaults are applied only on this path, so a skipped call keeps version2 and
            // priority exactly as passed in.
            if (versionDefault != 0) {
                version2 = "";
            }
            if (priorityDefault != 0) {
                // Priority 5 is above the threshold of 2, so a defaulted priority shows the cancel
                // button and leaves out the critical line.
                priority = 5;
            }
            c0_2$b composerMarker = c0_2.a_5;
            p0.h_2.a_2 modifier = p0.h_2.a_2.a;
            p0.h_2 clipped = y7.a_2.u(modifier, z.f_2.a(12));
            // The same 16 is used as the box's padding and as one of the offsets of every text
            // line and of the cancel button.
            float padding = 16;
            p0.h_2 boxModifier = androidx.activity.m_2.l0(clipped, padding);
            composer.f(733328855);
            a0_2 boxPolicy = x.f_2.d(p0.a_2.a_3.a, false, composer);
            composer.f(-1323940314);
            x2_2 densityLocal = s0_2.e_4;
            d2.b_2 density = (d2.b_2) composer.t(densityLocal);
            x2_2 layoutDirectionLocal = s0_2.k_3;
            d2.j_2 layoutDirection = (d2.j_2) composer.t(layoutDirectionLocal);
            x2_2 viewConfigurationLocal = s0_2.o_3;
            d2_2 viewConfiguration = (d2_2) composer.t(viewConfigurationLocal);
            j1.f_2.o0.getClass();
            v_2$a nodeFactory = j1.f_2.a_2.b_4;
            l0.a_2 boxContent = q_2.b(boxModifier);
            e0.d_2 applier = composer.a;
            // Each of the three layout levels checks the applier's type before emitting its node;
            // if the check fails, y7.a_2.I() is called and the method throws instead of building
            // the node.
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            composer.p();
            if (composer.L) {
                composer.D(nodeFactory);
            } else {
                composer.w();
            }
            composer.x = false;
            // These four setters are reused for the second and third nodes, so each node receives
            // the policy, density, layout direction and view configuration read at its own level.
            f_2$a_2$c setMeasurePolicy = j1.f_2.a_2.e_4;
            a8.f_2.C0(composer, boxPolicy, setMeasurePolicy);
            f_2$a_2$a setDensity = j1.f_2.a_2.d_4;
            a8.f_2.C0(composer, density, setDensity);
            f_2$a_2$b setLayoutDirection = j1.f_2.a_2.f;
            a8.f_2.C0(composer, layoutDirection, setLayoutDirection);
            f_2$a_2$e setViewConfiguration = j1.f_2.a_2.g;
            a4.i_2.p(0, boxContent, d0_2.d(composer, viewConfiguration, setViewConfiguration, composer), composer, 2058660585, -2137368960);
            composer.f(-483455358);
            // The second node is emitted inside the first and holds all the text lines, followed
            // last by the third node with the buttons.
            a0_2 columnPolicy = x.l_2.a(x.d_2.c, p0.a_2.a_3.e, composer);
            composer.f(-1323940314);
            d2.b_2 columnDensity = (d2.b_2) composer.t(densityLocal);
            d2.j_2 columnLayoutDirection = (d2.j_2) composer.t(layoutDirectionLocal);
            d2_2 columnViewConfiguration = (d2_2) composer.t(viewConfigurationLocal);
            l0.a_2 columnContent = q_2.b(modifier);
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            composer.p();
            if (composer.L) {
                composer.D(nodeFactory);
            } else {
                composer.w();
            }
            composer.x = false;
            a8.f_2.C0(composer, columnPolicy, setMeasurePolicy);
            a8.f_2.C0(composer, columnDensity, setDensity);
            a8.f_2.C0(composer, columnLayoutDirection, setLayoutDirection);
            a8.f_2.C0(composer, columnViewConfiguration, setViewConfiguration);
            composer.i();
            a4.i_2.p(0, columnContent, new j2_2<>(composer), composer, 2058660585, -1163856341);
            p0.h_2 titleModifier = androidx.activity.m_2.n0(modifier, 0.0F, 8, 0.0F, padding, 5);
            m4_2.b(bf.h_2.M(ru.melrano.taponphone.R.string.update_title, new Object[]{version2}, composer), titleModifier, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532);
            // The call before each optional block and the Q(false) after it run whether or not the
            // branch does, so the sequence of composer calls stays the same for every priority and
            // filesize.
            composer.f(-2116389284);
            // Any priority of 2 or lower adds the critical line, for example 1 or 2. Priority 3
            // instead skips this line and gets the cancel button further down.
            if (priority <= 2) {
                p0.h_2 criticalModifier = androidx.activity.m_2.n0(modifier, 0.0F, 0.0F, 0.0F, padding, 7);
                m4_2.b(bf.h_2.M(ru.melrano.taponphone.R.string.update_critical, new Object[]{version2}, composer), criticalModifier, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532);
            }
            composer.Q(false);
            p0.h_2 messageModifier = androidx.activity.m_2.n0(modifier, 0.0F, 0.0F, 0.0F, padding, 7);
            m4_2.b(bf.h_2.M(ru.melrano.taponphone.R.string.update_message, new Object[]{version2}, composer), messageModifier, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532);
            composer.f(-2116388882);
            // Both null and an empty string hide the size line; any other string, even one made
            // only of spaces, is used as the format argument.
            if (!(filesize == null || filesize.length() == 0)) {
                p0.h_2 sizeModifier = androidx.activity.m_2.n0(modifier, 0.0F, 0.0F, 0.0F, padding, 7);
                m4_2.b(bf.h_2.M(ru.melrano.taponphone.R.string.update_size, new Object[]{filesize}, composer), sizeModifier, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532);
            }
            composer.Q(false);
            p0.h_2 rowModifier = h1_2.c(modifier);
            x.d_2.c_2 rowArrangement = x.d_2.b;
            composer.f(693286680);
            a0_2 rowPolicy = u0_2.a(rowArrangement, p0.a_2.a_3.c, composer);
            composer.f(-1323940314);
            d2.b_2 rowDensity = (d2.b_2) composer.t(densityLocal);
            d2.j_2 rowLayoutDirection = (d2.j_2) composer.t(layoutDirectionLocal);
            d2_2 rowViewConfiguration = (d2_2) composer.t(viewConfigurationLocal);
            l0.a_2 rowContent = q_2.b(rowModifier);
            if (!(applier instanceof e0.d_2)) {
                y7.a_2.I();
                throw null;
            }
            composer.p();
            if (composer.L) {
                composer.D(nodeFactory);
            } else {
                composer.w();
            }
            composer.x = false;
            a8.f_2.C0(composer, rowPolicy, setMeasurePolicy);
            a8.f_2.C0(composer, rowDensity, setDensity);
            a8.f_2.C0(composer, rowLayoutDirection, setLayoutDirection);
            a8.f_2.C0(composer, rowViewConfiguration, setViewConfiguration);
            composer.i();
            a4.i_2.p(0, rowContent, new j2_2<>(composer), composer, 2058660585, -678309503);
            composer.f(-2085511149);
            g$a_2$a emptySlot = e0.g.a_2.a;
            // The cancel button is only offered for non-critical updates
            if (priority > 2) {
                p0.h_2 cancelModifier = androidx.activity.m_2.n0(modifier, 0.0F, 0.0F, padding, 0.0F, 11);
                composer.f(1157296644);
                // A new wrapper is built only when the composer reports that onCancel changed or
                // the stored object is still emptySlot. Otherwise the object returned by a0() is
                // handed to the button again unchanged.
                boolean cancelChanged = composer.E(onCancel);
                Object cancelClick = composer.a0();
                if (cancelChanged || cancelClick == emptySlot) {
                    // The wrapper ignores its own identity and simply forwards to the onCancel it
                    // captured; because a changed onCancel triggers a new wrapper, the stored
                    // wrapper tracks the latest callback.
                    final class CancelClick extends rg.j_2 implements qg.a_2 {
                        @Override
                        public final Object A() {
                            onCancel.A();
                            return hg.j_2.a;
                        }

                        public CancelClick() {
                            super(0);
                        }
                    }
                    cancelClick = new CancelClick();
                    composer.G0(cancelClick);
                }
                composer.Q(false);
                // The cancel button is emitted only in this branch and comes before the update
                // button in the row.
                c0.i_2.a((qg.a_2) cancelClick, cancelModifier, false, null, null, null, null, null, null, UpdateComposables.cancelButton, composer, 805306416, 508);
            }
            composer.Q(false);
            composer.f(1157296644);
            boolean updateChanged = composer.E(onUpdate);
            Object updateClick = composer.a0();
            // Follows the same reuse rule as the cancel wrapper, keyed on onUpdate.
            if (updateChanged || updateClick == emptySlot) {
                final class UpdateClick extends rg.j_2 implements qg.a_2 {
                    @Override
                    public final Object A() {
                        onUpdate.A();
                        return hg.j_2.a;
                    }

                    public UpdateClick() {
                        super(0);
                    }
                }
                updateClick = new UpdateClick();
                composer.G0(updateClick);
            }
            composer.Q(false);
            // The update button is emitted for every priority and gets no modifier of its own.
            c0.i_2.a((qg.a_2) updateClick, null, false, null, null, null, null, null, null, UpdateComposables.okButton, composer, 805306368, 510);
            ah.a0_2.h(composer, false, false, true, false);
            ah.a0_2.h(composer, false, false, false, true);
            ah.a0_2.h(composer, false, false, false, false);
            composer.Q(true);
            composer.Q(false);
            composer.Q(false);
        }
        // The restart hook is attached only when composer.T() returns a scope; when it returns
        // null, nothing is registered.
        w1_2 scope = composer.T();
        if (scope != null) {
            String versionArg = version2;
            int priorityArg = priority;
            // Re-invokes the dialog with the same arguments on recomposition
            final class Restart extends rg.j_2 implements p {
                @Override
                public final Object r0(Object composerArg, Object changedArg) {
                    e0.g restartComposer = (e0.g) composerArg;
                    ((Number) changedArg).intValue();
                    // ORing 1 into the flags sets bit 0, which the skip test masks in but 9362
                    // lacks, so a restarted call always rebuilds the body. changedArg is read but
                    // not used. Version and priority are passed as resolved, while filesize and
                    // both callbacks are passed as originally given.
                    UpdateDialogKt2.UpdateDialog(versionArg, priorityArg, filesize, onUpdate, onCancel, restartComposer, changeFlags | 1, bitMask);
                    return hg.j_2.a;
                }

                public Restart() {
                    super(2);
                }
            }
            scope.d = new Restart();
        }
    }
}
