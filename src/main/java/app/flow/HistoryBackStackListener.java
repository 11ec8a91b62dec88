/*
 * Logs the history activity's fragment back-stack depth at debug level each time the back stack
 * changes. It does not affect navigation.
 */
package app.flow;

import android.app.FragmentManager;
import android.util.Log;

import com.obmeto.toph.flow.history.HistoryActivity;

public final class HistoryBackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final HistoryActivity activity;

    @Override
    public final void onBackStackChanged() {
        Log.d("com.obmeto.toph.flow.history.HistoryActivity", "onBackStackChanged: " + activity.getFragmentManager().getBackStackEntryCount());
    }

    public HistoryBackStackListener(HistoryActivity activity) {
        this.activity = activity;
    }
}
