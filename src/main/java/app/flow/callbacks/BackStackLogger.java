/*
 * Logs the activity's fragment back-stack entry count at debug level each time the platform
 * fragment back stack changes, using the activity's class name as the log tag.
 */
package app.flow.callbacks;

import android.app.FragmentManager;
import android.util.Log;

import com.obmeto.toph.flow.CommonPaymentActivity;

public final class BackStackLogger implements FragmentManager.OnBackStackChangedListener {

    public final CommonPaymentActivity activity;

    public BackStackLogger(CommonPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        Log.d("com.obmeto.toph.flow.CommonPaymentActivity",
                "onBackStackChanged: " + activity.getFragmentManager().getBackStackEntryCount());
    }
}
