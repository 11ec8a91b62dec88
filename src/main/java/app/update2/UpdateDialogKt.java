/*
 * Composes the update title as a full-width column holding the update_title string formatted with
 * the app name, with padding above and below, followed by a call to x1_2.a. The column node is
 * built inline with the composer, and the function stores a Restart lambda in its scope so it can
 * be called again with the same arguments.
 */
package app.update2;

import app.crashlytics.d0_2;

import androidx.compose.ui.platform.d2_2;
import androidx.compose.ui.platform.s0_2;

import c0.m4_2;
import c0.x1_2;

import e0.c0_2;
import e0.c0_2$b;
import e0.w1_2;

import h1.a0_2;
import h1.q_2;

import j1.v_2$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ru.melrano.taponphone.R;

import x.h1_2;

public final class UpdateDialogKt {

	/**
	 * Bit 0 of defaultMask marks appName as defaulted, and changed carries the caller's flags for
	 * it.
	 */
	public static final void UpdateTitle(String appName, String subtitle, e0.g composer, int changed, int defaultMask) {
		int dirty = changed;
		e0.h_2 restartComposer = composer.o(-1872553303);
		int appNameDefault = defaultMask & 1;
		String shownName;
		// A defaulted name sets the name bits to 6 without checking the value, and the body later
		// shows the empty string.
		if (appNameDefault != 0) {
			dirty = changed | 6;
			shownName = appName;
		} else if ((changed & 0xe) == 0) {
			shownName = appName;
			// dirty becomes changed with 4 OR'd in when restartComposer.E(appName) is true, or
			// with 2 otherwise; for example, changed 0 gives 4 or 2.
			dirty = (restartComposer.E(appName) ? 4 : 2) | changed;
		} else {
			shownName = appName;
		}
		// Only 2 in the 0xb bits can skip. A defaulted name with changed 0 gives dirty 6, and 6 &
		// 0xb is 2, so it may skip, while changed 1 gives 7 and 3, which always draws.
		if ((dirty & 0xb) == 2 && restartComposer.q()) {
			restartComposer.u();
		} else {
			if (appNameDefault != 0) {
				shownName = "";
			}
			c0_2$b marker = c0_2.a_5;
			p0.h_2.a_2 modifierCompanion = p0.h_2.a_2.a;
			p0.h_2 fillModifier = h1_2.b(modifierCompanion);
			p0.b_2.a_2 horizontalAlignment = p0.a_2.a_3.f;
			var verticalArrangement = x.d_2.d;
			// column layout node, expanded inline
			restartComposer.f(-483455358);
			a0_2 measurePolicy = x.l_2.a(verticalArrangement, horizontalAlignment, restartComposer);
			restartComposer.f(-1323940314);
			d2.b_2 density = (d2.b_2) restartComposer.t(s0_2.e_4);
			d2.j_2 layoutDirection = (d2.j_2) restartComposer.t(s0_2.k_3);
			d2_2 viewConfiguration = (d2_2) restartComposer.t(s0_2.o_3);
			v_2$a nodeFactory = j1.f_2.a_2.b_4;
			l0.a_2 materialized = q_2.b(fillModifier);
			// Unless restartComposer.a is an e0.d_2, y7.a_2.I() is called and throw null raises a
			// NullPointerException.
			if (!(restartComposer.a instanceof e0.d_2)) {
				y7.a_2.I();
				throw null;
			}
			restartComposer.p();
			if (restartComposer.L) {
				restartComposer.D(nodeFactory);
			} else {
				restartComposer.w();
			}
			restartComposer.x = false;
			a8.f_2.C0(restartComposer, measurePolicy, j1.f_2.a_2.e_4);
			a8.f_2.C0(restartComposer, density, j1.f_2.a_2.d_4);
			a8.f_2.C0(restartComposer, layoutDirection, j1.f_2.a_2.f);
			a4.i_2.p(0, materialized, d0_2.d(restartComposer, viewConfiguration, j1.f_2.a_2.g, restartComposer), restartComposer, 2058660585, -1163856341);

			// This modifier is built on the bare companion, not on fillModifier, so only the text
			// gets the 8 and 16 padding.
			p0.h_2 paddingModifier = androidx.activity.m_2.n0(modifierCompanion, 0.0F, 8, 0.0F, 16, 5);
			// The format argument is shownName, so a defaulted appName produces the title with an
			// empty name.
			m4_2.b(bf.h_2.M(R.string.update_title, new Object[]{shownName}, restartComposer), paddingModifier, 0L, 0L, null,
					null, null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 48, 0, 65532);
			x1_2.a(null, 0L, 0L, restartComposer, 0, 7);
			ah.a0_2.h(restartComposer, false, false, true, false);
			restartComposer.Q(false);
		}
		w1_2 scope = restartComposer.T();
		if (scope != null) {
			// Captures shownName rather than appName, so after the default was applied a rerun
			// passes the empty string, with defaultMask still marking it defaulted.
			String finalName = shownName;

			// re-runs this composable on recomposition
			final class Restart extends Lambda implements Function2 {
				@Override
				public final Object invoke(Object p1, Object p2) {
					e0.g nextComposer = (e0.g) p1;
					((Number) p2).intValue();
					// Setting bit 0 makes dirty & 0xb odd on the rerun, so it can never equal 2
					// and the rerun always redraws.
					int nextChanged = changed | 1;
					UpdateDialogKt.UpdateTitle(finalName, subtitle, nextComposer, nextChanged, defaultMask);
					return Unit.INSTANCE;
				}

				public Restart() {
					super(2);
				}
			}

			scope.d = new Restart();
		}
	}

}
