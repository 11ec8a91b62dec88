/*
 * Holds the context, the Runtime, the component helper and a shared Boolean reference, and lists
 * the app's current tasks from ActivityManager.
 */
package splits;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.location2.TlvReport;

public final class SplitsManager {
    public static final TlvReport LOGGER = new TlvReport("MissingSplitsManagerImpl");
    public final AppComponentHelper helper;
    public final Runtime runtime;
    public final Context context;
    public final AtomicReference<Boolean> deprecatedFlag;

    public SplitsManager(Context context, Runtime runtime, AppComponentHelper appComponentHelper, AtomicReference<Boolean> atomicReference) {
        this.context = context;
        this.runtime = runtime;
        this.helper = appComponentHelper;
        this.deprecatedFlag = atomicReference;
    }

    @TargetApi(21)
    public final List<ActivityManager.AppTask> getRunningAppTasks() {
        // Looks up the activity service by name and returns its task list. A null list becomes an
        // empty one, so callers can iterate without a null check.
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) this.context.getSystemService("activity")).getAppTasks();
        if (appTasks != null) {
            return appTasks;
        }
        return Collections.emptyList();
    }
}
