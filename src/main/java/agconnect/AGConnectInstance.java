/*
 * Keeps SDK instances in the shared Registry and hands them out by name. initialize fills the
 * registry once from a Context, and getInstance reads the entry keyed by Registry.currentName, or
 * by DEFAULT_INSTANCE when no name is set. Both methods lock on the Registry class, so a lookup
 * cannot interleave with the one-time setup. Subclasses supply options, services, context and
 * package name.
 */
package agconnect;

import android.content.Context;
import android.util.Log;

import core.Registry;
import app.registry.InstanceRegistry;

import java.util.ArrayList;

public abstract class AGConnectInstance {

    /**
     * Returns the instance registered under the current name, or the default one.
     */
    public static AGConnectInstance getInstance() {
        // Despite its name, jsonConfig only holds the registry key; a null current name selects
        // the default key.
        String jsonConfig = Registry.currentName;
        if (jsonConfig == null) {
            jsonConfig = "DEFAULT_INSTANCE";
        }
        synchronized (Registry.class) {
            AGConnectInstance instance = (AGConnectInstance) Registry.instances.get(jsonConfig);
            // A missing entry is logged and not thrown, so callers receive null and must check it;
            // the message differs for the default key.
            if (instance == null) {
                if ("DEFAULT_INSTANCE".equals(jsonConfig)) {
                    Log.w("AGC_Instance", "please call `initialize()` first");
                } else {
                    Log.w("AGC_Instance", "not find instance for : " + jsonConfig);
                }
            }
            return instance;
        }
    }

    public static void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        ArrayList listeners = Registry.listeners;
        synchronized (Registry.class) {
            Log.w("AGC_Instance", "agc sdk initialize");
            // A non-empty registry means setup already ran, so a second call only logs a warning
            // and leaves the existing instances as they are.
            if (Registry.instances.size() > 0) {
                Log.w("AGC_Instance", "Repeated invoking initialize");
            } else {
                Registry.init(context, InstanceRegistry.getInstance(context));
            }
        }
    }

    public abstract AgcOptions getOptions();

    public abstract <T> T getService(Class<? super T> cls);

    public abstract Context getContext();

    public abstract String getPackageName();
}
