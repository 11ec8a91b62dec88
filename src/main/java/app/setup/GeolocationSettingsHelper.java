/*
 * Shows a geolocation-access warning as a long Snackbar on the activity's decor view, with a
 * settings action, and raises it above the navigation bar when that bar looks tall. On API 30 and
 * above the bar height is the bottom navigation-bar inset from the current window metrics. Earlier
 * versions use the gap between the display's real height and its usable height. The instance
 * fields hold the activity, a lifecycle, a navigator and a state that starts null.
 */
package app.setup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import app.flow.ClickHandler;
import app.geo.PermissionState;
import app.location.SettingsNavigator;

import com.google.android.material.snackbar.Snackbar;

import ru.melrano.taponphone.R;

public final class GeolocationSettingsHelper {
      public static final void showLocationWarning(GeolocationSettingsHelper helper, ComponentActivity activity) {
            View view = activity.getWindow().getDecorView();
            String text = activity.getString(R.string.warning_not_access_setting_geolocation);
            int bottomInset = 0;
            int smallNavigationBar = 0;
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar snackbar = Snackbar.make(view, text, 0);

            Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager wm = systemService instanceof WindowManager ? (WindowManager) systemService : null;
            if (Build.VERSION.SDK_INT >= 30) {
                  Insets insets = null;
                  WindowMetrics windowMetrics = wm != null ? wm.getCurrentWindowMetrics() : null;
                  if (windowMetrics != null) {
                        WindowInsets windowInsets = windowMetrics.getWindowInsets();
                        if (windowInsets != null) {
                              insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                        }
                  }
                  // With no window manager or no insets the height is 0, so the bar counts as
                  // small. For example, an inset of 63 px is small, and 126 px gets the lift.
                  bottomInset = (int) (insets != null ? insets.bottom : 0);
                  if (bottomInset < 90) {
                        smallNavigationBar = 1;
                  } else {
                        smallNavigationBar = 0;
                  }
            } else {
                  Point display = new Point();
                  Point point = new Point();
                  if (wm != null) {
                        Display defaultDisplay = wm.getDefaultDisplay();
                        if (defaultDisplay != null) {
                              defaultDisplay.getSize(display);
                        }
                  }

                  if (wm != null) {
                        Display defaultDisplay = wm.getDefaultDisplay();
                        if (defaultDisplay != null) {
                              defaultDisplay.getRealSize(point);
                        }
                  }
                  // If no window manager is found, both points stay at 0,0 and the gap is 0, so
                  // the bar counts as small. For example, a real height of 2400 and a usable
                  // height of 2200 give a gap of 200, which triggers the lift.
                  smallNavigationBar = (point.y - display.y < 170) ? 1 : 0;
            }
            if (smallNavigationBar == 0) {
                  // lift the snackbar above a tall navigation bar
                  float offsetPixels = -(float) (int) (48 * Resources.getSystem().getDisplayMetrics().density);
                  snackbar.getView().setTranslationY(offsetPixels);
            }

            snackbar.setAction(activity.getString(R.string.text_setting), new ClickHandler(activity, 5));
            snackbar.show();
      }

      public final ComponentActivity activity;
      public PermissionState locationService;
      public final Lifecycle lifecycle;
      public final SettingsNavigator locationListener;

      /**
       * locationService starts null. The owner is stored as the lifecycle.
       */
      public GeolocationSettingsHelper(final ComponentActivity activity, final Lifecycle owner, final SettingsNavigator navigator) {
            this.activity = activity;
            this.lifecycle = owner;
            this.locationListener = navigator;
      }
}
