/*
 * Holds an AtomicLong seeded at construction from a new CounterSeed's value, giving a counter that
 * can be updated atomically across threads.
 */
package com.obmeto.toph.security;

import android.view.ContextThemeWrapper;

import com.obmeto.toph.utils.AppUtils;

import counters.CounterSeed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter {
    public final AtomicLong counter = new AtomicLong();

    public SequenceCounter() {
        // reads the shared context reference before seeding the counter
        WeakReference<ContextThemeWrapper> contextRef = AppUtils.themedContextRef;
        // The seed is copied once into the AtomicLong.
        this.counter.set(new CounterSeed().value);
    }
}
