/*
 * Counter seeded from Utils.getTimestamp when the object is built. next atomically increments and
 * returns the new value, so concurrent callers each get a distinct number, while get only reads
 * the latest value.
 */
package com.obmeto.toph.security;

import com.obmeto.toph.utils.Utils;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppNonce {
    private final AtomicLong appNonce = new AtomicLong();

    @Inject
    public AppNonce() {
        reset();
    }

    public long get() {
        return appNonce.get();
    }

    public long next() {
        return appNonce.incrementAndGet();
    }

    private void reset() {
        appNonce.set(Utils.getTimestamp());
    }
}
