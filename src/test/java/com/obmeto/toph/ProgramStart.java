package com.obmeto.toph;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: creates TophApp, launches LauncherActivity as the launcher intent would,
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

	@Test
	public void start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println(describe(activity));
	}

	/** The Activity, its Fragments and dialog, and the visible texts and buttons. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("Activity: " + activity.getClass().getName() + "\n");
		if (activity instanceof FragmentActivity) {
			for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
				out.append("Fragment: ").append(fragment.getClass().getName()).append('\n');
			}
		}
		Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
		if (next != null) out.append("Started: ").append(next.getComponent()).append('\n');
		views(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("Dialog:\n");
			views(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static void views(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) out.append(view instanceof Button ? "  [" + text + "]\n" : "  " + text + "\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), out);
		}
	}
}
