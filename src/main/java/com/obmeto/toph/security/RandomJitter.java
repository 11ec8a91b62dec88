/*
 * Small helpers: a cursor that reads four-byte big-endian words from a buffer treated as circular,
 * a registry that gives each registered cursor the next offset, and a function that draws
 * randomness yet returns its input.
 */
package com.obmeto.toph.security;

import android.content.Context;

import java.util.LinkedList;
import java.util.Random;

public final class RandomJitter {

    public interface ContextReader {
        long read(Context context);
    }

    public static class ByteCursor {
        public int offset = 0;

        /**
         * Reads four bytes from offset onward, wrapping modulo the buffer length, most significant
         * byte first. With offset 3 over {1,2,3,4} it yields 0x04010203. An empty buffer throws
         * ArithmeticException, and offset does not advance.
         */
        public final long readWord(byte[] buffer) {
            long out = 0L;
            int start = this.offset;

            for (int i = 0; i < 4; i++) {
                out = (out << 8) | (((long) buffer[(start + i) % buffer.length] & 0xFF));
            }

            return out;
        }
    }

    public static final class SlotRegistry {
        public final ContextReader[] slots = new ContextReader[0];
        public final LinkedList entries = new LinkedList<>();
        public int nextIndex = -1;

        /**
         * Synchronised so that offsets rise by one per call; the first cursor gets 0 because
         * nextIndex starts at -1.
         */
        public final synchronized void register(ByteCursor cursor) {
            this.nextIndex++;
            cursor.offset = this.nextIndex;
            this.entries.add((ContextReader) cursor);
        }
    }

    public interface SecurityMarker {
    }

    // both branches yield the input value unchanged
    public static long jitter(long parent) {
        int noise = new Random().nextInt();
        if (noise % 2 != 1) {
            int out = (int) (noise + parent) / 5;
            return parent | 0L;
        }
        return parent & ~0L | ~1L & parent;
    }
}
