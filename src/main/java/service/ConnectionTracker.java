/*
 * Binds and unbinds Android services through one process-wide tracker. It refuses to bind to a
 * package flagged as stopped, and it records each ServiceConnection in a map so duplicate bindings
 * can be logged and unbinding can find the stored connection. getInstance lazily creates the
 * shared tracker, binding adds map entries, and unbindService removes them.
 * DirectServiceConnection instances bypass the map in both directions.
 */
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.w_2;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import common.Checks;
import common.DirectServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrappers.PackageLookup;

public final class ConnectionTracker{
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed tracker to other threads.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Maps each tracked ServiceConnection to itself, and an entry is present only while a tracked
     * bind has not failed or been undone.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public ConnectionTracker(){
    }

    public static ConnectionTracker getInstance(){
        if(instance == null){
            synchronized(lock){
                if(instance == null){
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTrackerV = instance;
        Checks.checkNotNull(connectionTrackerV);
        return connectionTrackerV;
    }

    @ResultIgnorabilityUnspecified
    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i){
        // The context's runtime class name becomes the caller label in duplicate-binding warnings.
        // No executor is passed, so the plain bindService path is taken.
        String canonicalName = context.getClass().getName();
        return bindWithTracking(context, canonicalName, intent, serviceConnection, i, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection){
        if(!(serviceConnection instanceof DirectServiceConnection)){
            ConcurrentHashMap concurrentHashMap = bindings;
            // Connections not in the map fall through to the direct unbind below.
            if(concurrentHashMap.containsKey(serviceConnection)){
                try{
                    ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.get(serviceConnection);
                    try{
                        context.unbindService(serviceConnection2);
                    } catch(IllegalArgumentException|IllegalStateException|NoSuchElementException unused){
                    }
                } finally {
                    // The entry is dropped in finally, so even an unbind error not caught here
                    // leaves no stale entry.
                    concurrentHashMap.remove(serviceConnection);
                }
                return;
            }
        }
        try{
            // Unbind errors, such as for a connection that is not registered, are swallowed, so
            // repeating an unbind does no harm.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException|IllegalStateException|NoSuchElementException unused){}
    }

    public final boolean bindWithTracking(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor){
        boolean z;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String str2 = component.getPackageName();
            if ("com.google.android.gms".equals(str2)) {
            }
            // A package whose ApplicationInfo carries the stopped flag is refused. If the package
            // cannot be found, binding is still attempted.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((PackageLookup.forContext(context).getApplicationInfo(0, str2).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if(!(serviceConnection instanceof DirectServiceConnection)){
            ConcurrentHashMap concurrentHashMap = bindings;
            // Warns only when an equal but distinct connection object was already stored. Binding
            // the same instance again logs nothing and keeps the existing entry.
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                z = false;
                // On API 29 and above with a non-null executor, binding goes through w_2.r with
                // that executor, and otherwise the plain bindService call is used.
                if (Build.VERSION.SDK_INT >= 29) {
                    z = true;
                }
                if (z && executor != null) {
                    z = w_2.r(i, context, intent, serviceConnection, executor);
                } else {
                    z = context.bindService(intent, serviceConnection, i);
                }
                // A refused bind removes the entry, and the two-argument remove drops it only
                // while it still maps to this connection.
                if (!z) {
                    concurrentHashMap.remove(serviceConnection, serviceConnection);
                    return false;
                }
                return z;
            } catch (Throwable th) {
                bindings.remove(serviceConnection, serviceConnection);
                throw th;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            // DirectServiceConnection binds use the same API choice but are never recorded or
            // checked for duplicates.
            if(Build.VERSION.SDK_INT >= 29 && executor != null){
                return w_2.r(i, context, intent, serviceConnection, executor);
            } else{
                return context.bindService(intent, serviceConnection, i);
            }
        }
    }
}
