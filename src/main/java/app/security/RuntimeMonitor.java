/*
 * Keeps a TamperGuard runtime alive and reports the state of its permutation seed as hex.
 * Poller.start builds the runtime once and schedules periodic checks that rebuild it if it is
 * missing and record the time of the check. getStatus reads the current runtime's seed counter and
 * state.
 */
package app.security;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.widget.k_2;

import app.safety.rx.ChannelFactory;
import com.obmeto.toph.security.PermutationSeed;
import com.obmeto.toph.security.TamperGuard;
import com.obmeto.toph.utils.HexConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class RuntimeMonitor {

    /** Static instance */
    public static RuntimeMonitor instance;
    public final Context context;
    public final Poller poller = new Poller();

    public RuntimeMonitor(Context ctx) {
        context = ctx;
    }

    /**
     * Creates the {@link TamperGuard} runtime and polls it every five seconds on the main thread.
     */
    public final class Poller {

        public Disposable subscription = null;
        public TamperGuard runtime = null;
        public TamperGuard lastRuntime = null;
        public byte[] seed = null;
        public long lastSeenNanos = 0;

        public static void start(Poller poller) {
            synchronized (poller) {
                // Guarded by the poller's lock, so repeated calls start only one interval
                // subscription.
                if (poller.subscription == null) {
                    poller.createRuntime();
                    poller.lastSeenNanos = SystemClock.elapsedRealtimeNanos();
                    // The first tick comes after three seconds, then every five. Ticks are timed
                    // on the io scheduler but handled on the main thread, and the empty handler
                    // swallows errors.
                    poller.subscription = Observable
                            .interval(3, 5, TimeUnit.SECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(x -> poller.checkRuntime(), y -> {});
                }
            }
        }

        public synchronized void createRuntime() {
            TamperGuard r = null;
            if (seed == null) {
                // A 16-byte seed is allocated when none was supplied. TamperGuard gets a copy, and
                // the seed is cleared afterwards, so it feeds at most one runtime.
                seed = new byte[16];
            }
            try {
                r = new TamperGuard(context, Arrays.copyOf(seed, seed.length));
            } catch (Exception e) {
                Log.e("af.e", "prepare runtime fails", e);
            }
            // If construction failed, runtime stays null and the next checkRuntime tick retries.
            runtime = r;
            lastRuntime = r;
            seed = null;
        }

        private synchronized void checkRuntime() {
            if (runtime == null) {
                createRuntime();
            }
            lastSeenNanos = SystemClock.elapsedRealtimeNanos();
        }
    }

    public synchronized String getStatus() {
        final TamperGuard runtime = poller.runtime;
        if (runtime == null) {
            return null;
        }
        final PermutationSeed seed = runtime.permutationSeed;
        k_2 data;
        // Counter and state are read under the seed's lock, so both values come from the same
        // moment.
        synchronized (seed) {
            data = new k_2(Long.valueOf(seed.counter), Long.valueOf(seed.state));
        }
        return HexConverter.byteArrayToHexString(ChannelFactory.toBytes(data));
    }
}
