/*
 * Holds one process-wide Boolean, which is null until first set.
 */
package splits;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class CachedFlag {
    public static final AtomicReference<Boolean> cachedFlag = new AtomicReference<>(null);
}
