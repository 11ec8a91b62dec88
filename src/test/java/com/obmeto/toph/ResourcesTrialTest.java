package com.obmeto.toph;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.melrano.taponphone.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTrialTest {
	@Test
	public void inflates() {
		Application app = RuntimeEnvironment.getApplication();
		app.setTheme(R.style.AppTheme);
		System.out.println("app_name_short=" + app.getString(R.string.app_name_short));
		View v = LayoutInflater.from(app).inflate(R.layout.launcher_box, null);
		assertNotNull(v.findViewById(R.id.btRegister));
	}
}
