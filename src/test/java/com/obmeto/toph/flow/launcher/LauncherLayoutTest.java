package com.obmeto.toph.flow.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.melrano.taponphone.R;

/** The launcher's screen, built by aapt with the libraries' resources, holds what LauncherViews looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherLayoutTest {

	@Test
	public void launcherBoxHoldsTheViewsTheLauncherBinds() {
		ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		View root = LayoutInflater.from(themed).inflate(R.layout.launcher_box, null);
		assertTrue(root.findViewById(R.id.btRegister) instanceof MaterialButton);
		assertTrue(root.findViewById(R.id.btCallSupport) instanceof MaterialButton);
		assertTrue(root.findViewById(R.id.pbLoading) instanceof ProgressBar);
		assertTrue(root.findViewById(R.id.onBoardViewPager) instanceof ViewPager2);
		assertTrue(root.findViewById(R.id.onBoardStatus) instanceof TabLayout);
	}
}
