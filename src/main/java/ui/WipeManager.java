package ui;

import android.util.Log;

/**
 * Wipes on leaving a navigation screen. Like the screen-off wipe in ActivityWithNavigation's
 * ScreenOffReceiver, this wipe is turned off: onPause only logs.
 */
public final class WipeManager {

    public final void onPause() {
        Log.i("Check", "Wipe on pause is turned off");
    }
}
