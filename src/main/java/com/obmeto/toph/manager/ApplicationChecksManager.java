/*
 * Runs periodic device runtime checks on a timer and exposes their latest value as hex. A
 * process-wide instance is created from the application context. presaveNonce must come before
 * runChecks, because starting builds RuntimeChecksImplementation from that nonce and then clears
 * it. The inner RuntimeManager owns the timer subscription, the check object and the nonce, and
 * isVital reports whether that subscription is live.
 */
package com.obmeto.toph.manager;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.obmeto.toph.security.CheckDefinitions;
import com.obmeto.toph.security.RuntimeCheckInterface;
import com.obmeto.toph.security.RuntimeChecks;
import com.obmeto.toph.security.RuntimeChecksImplementation;
import com.obmeto.toph.utils.HexConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class ApplicationChecksManager {

    private static final String TAG = ApplicationChecksManager.class.getName();

    private static ApplicationChecksManager applicationChecksManager;

    /**
     * The first call fixes the context; later calls ignore their argument and return the same
     * instance.
     */
    public synchronized static ApplicationChecksManager getInstance(Context applicationContext) {
        if (applicationChecksManager == null)
            applicationChecksManager = new ApplicationChecksManager(applicationContext);

        return applicationChecksManager;
    }

    /**
     * Returns null until the context-taking overload has run once.
     */
    public synchronized static ApplicationChecksManager getInstance() {
        return applicationChecksManager;
    }

    private static final int CHECKS_PERIOD_SEC = 5;
    private static final int CHECKS_START_AFTER_SEC = 3;
    /**
     * Allowed lag: if the tick index falls more than 15 behind the index expected from elapsed
     * real time, the timer is stopped.
     */
    private static final int CHECKS_SKIPS_NUMBER = 15;


    private final Context appContext;

    private final RuntimeManager runtimeManager = new RuntimeManager();

    private ApplicationChecksManager(Context applicationContext) {
        super();
        this.appContext = applicationContext;
    }

    public void presaveNonce(byte[] nonce) {
        runtimeManager.presaveNonce(nonce);
    }

    public synchronized void runChecks() {
        runtimeManager.startTask();
    }

    public synchronized void stopChecks() {
        runtimeManager.stopTask();
    }

    public synchronized String getDeviceValue() {
        if (runtimeManager.runtimeChecks == null)
            return null;
        // Null before runChecks has prepared the check object, or when its construction failed.
        return HexConverter.byteArrayToHexString(RuntimeChecks.ValueResultHex.toBytes(runtimeManager.runtimeChecks.getCheckValue()));
    }

    public synchronized boolean isVital() {
        return runtimeManager.disposable != null;
    }


    private final class RuntimeManager {
        private final long CHECKS_START_AFTER_NANOS = TimeUnit.NANOSECONDS.convert(CHECKS_START_AFTER_SEC, TimeUnit.SECONDS);
        private final long CHECKS_PERIOD_NANOS = TimeUnit.NANOSECONDS.convert(CHECKS_PERIOD_SEC, TimeUnit.SECONDS);

        Disposable disposable = null;

        RuntimeCheckInterface runtimeChecks = null;
        CheckDefinitions.NanoPicker nanoPicker = null;
        byte[] serverNonce = null;

        private synchronized void presaveNonce(final byte[] nonce) {
            // Copies the array so later changes by the caller don't reach the nonce used by
            // prepareRuntime.
            serverNonce = Arrays.copyOf(nonce, nonce.length);
        }

        private synchronized void prepareRuntime() {
            RuntimeChecksImplementation rt = null;
            try {
                // A null serverNonce throws here and the catch only logs it, leaving rt,
                // runtimeChecks and nanoPicker null.
                rt = new RuntimeChecksImplementation(appContext, Arrays.copyOf(serverNonce, serverNonce.length));
            } catch (Exception e) {
                Log.e(TAG, "prepare runtime fails", e);
            }
            // The nonce is single-use: it is cleared whether or not construction succeeded, so
            // every restart needs a fresh presaveNonce.
            serverNonce = null;
            runtimeChecks = rt;
            nanoPicker = rt;
        }

        long checksRunAt = 0L;

        /**
         * Returns the first step index whose scheduled time is not before now. Example with a 3 s
         * delay, a 5 s period and 20 s elapsed: 3, 8, 13 and 18 are all below 20, and 23 is not,
         * so it returns 4.
         */
        private long getStep() {
            long now = SystemClock.elapsedRealtimeNanos();
            long expStep = 0;
            while (checksRunAt + CHECKS_START_AFTER_NANOS + (expStep * CHECKS_PERIOD_NANOS) <  now) {
                ++expStep;
            }
            return expStep;
        }

        private synchronized void startTask() {
            if (this.disposable != null)
                return;
            prepareRuntime();
            // Taken just before subscribing, so getStep measures from the same start as the timer.
            checksRunAt = SystemClock.elapsedRealtimeNanos();
            // First tick after 3 s, then one every 5 s, counted on the io scheduler and handled on
            // the main thread.
            disposable = Observable.interval(CHECKS_START_AFTER_SEC, CHECKS_PERIOD_SEC, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(step -> {
                        long expStep = getStep();
                        // Elapsed real time also counts deep sleep, so a tick index that trails
                        // the expected index by more than 15 means the ticks were held back.
                        if (step + CHECKS_SKIPS_NUMBER < expStep) {
                            Log.w(TAG, "device step: too many checks are missed, go to attestation step=" + step + " exp-step=" + expStep);
                            stopTask();
                        }
                        // Tick n maps to (n+1) seconds in nanoseconds, for example tick 0 to
                        // 1,000,000,000; step is a Long, so the product is computed in long
                        // arithmetic.
                        nanoPicker.setNanos((step + 1) * 1000 * 1000 * 1000);
                        runtimeChecks.doCheck();
                    }, throwable -> {
                        Log.e(TAG, "exception during runtime-check", throwable);
                        stopTask();
                    });
        }

        private synchronized void stopTask() {
            // Clearing the field makes isVital return false and lets a later startTask run again.
            if (disposable != null) disposable.dispose();
            disposable = null;
        }
    }
}
