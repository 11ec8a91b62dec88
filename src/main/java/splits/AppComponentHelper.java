/*
 * Collects the app's own content providers, broadcast receivers and services from PackageManager,
 * including disabled ones. It also lets a caller set the enabled state of a list of components in
 * bulk. The list returned by getOwnComponents has the element type that setComponentsEnabled
 * expects.
 */
package splits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.location2.TlvReport;

public final class AppComponentHelper {
    public static final TlvReport LOGGER = new TlvReport("MissingSplitsAppComponentsHelper");
    public final Context context;
    public final PackageManager packageManager;

    public final List<ComponentInfo> getOwnComponents() {
        try {
            // The result lists providers, then receivers, then services, and any null array from
            // PackageInfo is skipped.
            ArrayList arrayList = new ArrayList();
            // 526 = GET_RECEIVERS | GET_SERVICES | GET_PROVIDERS | GET_DISABLED_COMPONENTS
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 526);
            if (packageInfo.providers != null) {
                Collections.addAll(arrayList, packageInfo.providers);
            }
            if (packageInfo.receivers != null) {
                Collections.addAll(arrayList, packageInfo.receivers);
            }
            if (packageInfo.services != null) {
                Collections.addAll(arrayList, packageInfo.services);
            }
            return arrayList;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the caller gets an empty list, which looks the same as an app with
            // no such components.
            LOGGER.logAtLevel(5, "Failed to resolve own package : %s", new Object[]{e});
            return Collections.emptyList();
        }
    }

    public AppComponentHelper(Context context, PackageManager packageManager2) {
        this.context = context;
        this.packageManager = packageManager2;
    }

    public final void setComponentsEnabled(int i, List list) {
        for (ComponentInfo componentInfo : (List<ComponentInfo>) list) {
            // The last argument, 1, is PackageManager.DONT_KILL_APP, so the app keeps running
            // while each component state changes. i is the new state passed straight through.
            this.packageManager.setComponentEnabledSetting(new ComponentName(componentInfo.packageName, componentInfo.name), i, 1);
        }
    }
}
