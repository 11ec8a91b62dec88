/*
 * A javax.inject Provider that returns a new SequenceCounter on each get; a single shared factory
 * sits in the nested Holder class.
 */
package com.obmeto.toph.security;

import javax.inject.Provider;

public final class SequenceCounterFactory implements Provider {

    public static final class Holder {
        /**
         * Holder's static field is created when Holder is first used, which makes it a lazy
         * singleton without explicit locking.
         */
        public static final SequenceCounterFactory INSTANCE = new SequenceCounterFactory();
    }

    @Override
    public final Object get() {
        return new SequenceCounter();
    }
}
