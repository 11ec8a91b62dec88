package app.safety.rx;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Builds coroutine channels with Kotlin's defaults for the arguments that the mask leaves out
 * (bit 1 capacity, bit 2 overflow, bit 4 undelivered-element handler, which is never set here).
 */
public final class ChannelFactory {
    public static <E> Channel<E> create(int capacity, BufferOverflow onBufferOverflow, int mask) {
        if ((mask & 1) != 0) {
            capacity = Channel.RENDEZVOUS;
        }
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }
}
