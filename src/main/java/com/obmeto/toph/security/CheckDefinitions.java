/*
 * Small interfaces for runtime checks, plus a builder that numbers check objects in the order they
 * are added and collects them into an array. Each PinnedCheck passes its number as the position
 * from which it reads a value out of a seed.
 */
package com.obmeto.toph.security;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class CheckDefinitions {

    /**
     * Both branches return value unchanged. In the odd branch, value 5 gives 5 | (5 & ~1) = 5 | 4
     * = 5, and the other branch ORs value into 0.
     */
    public static long calcValue(long value) {
        final Random r = new Random();
        int qry = r.nextInt();
        long rtn = 0l;
        if (qry % 2 == 1) {
            rtn = (value & ~0L) | (~1L & value);
        } else {
            int tmp = (int) (qry + value);
            tmp /= 5;
            rtn = rtn | value;
        }
        return rtn;
    }

    public interface SeedProvider {
        byte[] seed();
    }

    public interface NanoProvider {
        long getNanos();
    }

    public interface NanoPicker {
        long setNanos(long input);
    }

    public interface MakeCheck {
        long check(Context ctx, long o);
    }

    public static class PinnedCheck {

        protected int order = 0;

        protected long getValue(byte[] sd) {
            return RuntimeChecks.CurrentChecks.get4bytesFromPos(sd, order);
        }

    }

    public static class PinnedChainBuilder {
        private final MakeCheck[] arr = new MakeCheck[0];
        private final List<MakeCheck> pinnedChecks = new LinkedList<>();
        private int counter = -1;

        public synchronized PinnedChainBuilder put(PinnedCheck pinner) {
            // The counter is incremented before the type check, so a rejected object still uses up
            // an order number. The first accepted check gets order 0.
            pinner.order = ++counter;
            if(pinner instanceof MakeCheck){
                pinnedChecks.add((MakeCheck) pinner);
            }else{
                throw new RuntimeException("Bad class type");
            }
            return this;
        }
        public MakeCheck[] build(){
            return pinnedChecks.toArray(arr);
        }
    }

}
