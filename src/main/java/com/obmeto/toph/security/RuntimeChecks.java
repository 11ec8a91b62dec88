/*
 * Runs a rotating integrity check whose order is a seeded permutation and folds each result into a
 * running value. CurrentChecks turns the permutation seed into an index through CheckTools.
 * performCheck uses the seconds elapsed since construction to pick a slot in that permutation
 * through Flexer, runs that check, and mixes its result, the seconds and the index into value.
 * getValue packs delta and value as sum and difference in ValueResult, and ValueResultHex reverses
 * that into six bytes.
 */
package com.obmeto.toph.security;

import android.content.Context;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.spongycastle.util.encoders.Base64;

public class RuntimeChecks {

  private final static String TAG = "com.obmeto.toph.security.RuntimeChecks";


  public final static class Flexer<T> {

    /**
     * Returns the element at position pos of permutation number permIndex, resolving positions
     * only up to pos; a pos outside 0 to length-1 yields null.
     */
    T getFlexedValueAt(T[] obj, long permIndex, int pos) {
      int[] factoradic = CheckTools.getFactoradic(permIndex, obj.length);
      boolean mapUsed[] = new boolean[obj.length];

      for (int j = 0; j < factoradic.length; j++) {
        long l = factoradic[j];
        T unusedObjAtPos = getUnusedObjAtPos(obj, l, mapUsed);
        if (pos == j) {
          return unusedObjAtPos;
        }
      }

      return null;
    }

    /**
     * Builds the whole permutation from factorial-base digits, each digit picking the n-th element
     * not yet used. The input array is left unchanged.
     */
    public T[] getPermutation(T[] obj, long index) {
      int[] factoradic = CheckTools.getFactoradic(index, obj.length);
      T[] objPermutation = Arrays.copyOf(obj, obj.length);

      boolean mapUsed[] = new boolean[obj.length];

      for (int j = 0; j < factoradic.length; j++) {
        objPermutation[j] = getUnusedObjAtPos(obj, factoradic[j], mapUsed);
      }

      return objPermutation;
    }

    private T getUnusedObjAtPos(T[] obj, long pos, boolean[] used) {
      int p = -1;
      for (int i = 0; i < obj.length; i++) {
        if (used[i]) {
          continue;
        }

        p++;
        if (p == pos) {
          used[i] = true;
          return obj[i];
        }
      }
      return null;
    }

  }


  public final static class CheckTools {

    private static final int HASH_OFFSET = 3;

    /**
     * Decodes the Base64 key, hashes it with MD5 and reads 8 bytes from offset 3 as a big-endian
     * long; masking the first byte to 7 bits keeps the result non-negative. The result is then
     * reduced modulo maxIndex factorial, which stays exact only while maxIndex is at most 20.
     */
    public static long getPermutationIndex(String key, int maxIndex) {
      byte[] intkey = Base64.decode(key);
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(intkey);
        intkey = md5.digest();
      } catch (NoSuchAlgorithmException e) {
        Log.e(TAG, "getPermutationIndex", e);
      }
      long index = 0L;
      for (int i = 0; i < 8; i++) {
        index = index << 8 | ((int) intkey[i + HASH_OFFSET]) & 0x000000ff;
        if (i == 0) {
          index = index & 0x7f;
        }
      }
      long perms = 1;
      for (int i = 2; i <= maxIndex; i++) {
        perms = perms * i;
      }
      return index % perms;
    }

    /**
     * Same as the String form but reads the seed bytes directly, so the seed must hold at least 11
     * bytes. With 15 checks the modulus is 15! = 1307674368000.
     */
    public static long getPermutationIndex(byte[] seed, int maxIndex) {
      long index = 0L;
      for (int i = 0; i < 8; i++) {
        index = index << 8 | ((int) seed[i + HASH_OFFSET]) & 0x000000ff;
        if (i == 0) {
          index = index & 0x7f;
        }
      }
      long perms = 1;
      for (int i = 2; i <= maxIndex; i++) {
        perms = perms * i;
      }
      return index % perms;
    }

    /**
     * Writes the factorial-base digits of permIndex from the right, with radices 1, 2, 3 and so
     * on, so the last digit is always 0. Example: permIndex 3 with 3 slots gives digits [1, 1, 0].
     */
    public static int[] getFactoradic(long permIndex, int perms) {
      int[] digits = new int[perms];
      int radixStop = 1;
      for (int j = digits.length; j > 0; j--) {
        long radix = radixStop++;
        digits[j - 1] = (int) (permIndex % radix);
        permIndex = permIndex / radix;
      }
      return digits;
    }

    public static char[] getPermutation(char[] original, long permIndex) {
      return getPermutation(original, getFactoradic(permIndex, original.length));
    }

    /**
     * Each digit picks that position among the characters not yet used, so digits [1, 1, 0] turn
     * abc into bca. A digit past the remaining count gives a space.
     */
    public static char[] getPermutation(char[] original, int[] factoradic) {
      char[] permutation = new char[original.length];
      boolean mapUsed[] = new boolean[original.length];

      for (int j = 0; j < factoradic.length; j++) {
        permutation[j] = getUnusedCharAtPos(original, factoradic[j], mapUsed);
      }

      return permutation;
    }

    private static char getUnusedCharAtPos(char[] chars, long pos, boolean[] used) {
      int p = -1;
      for (int i = 0; i < chars.length; i++) {
        if (used[i]) {
          continue;
        }

        p++;
        if (p == pos) {
          used[i] = true;
          return chars[i];
        }
      }
      return ' ';
    }

  }

  public final static class CurrentChecks {

    private final int INIT_VALUE_OFFSET = 3; // 3..6
    final CheckDefinitions.MakeCheck[] checks;
    final CheckDefinitions.NanoProvider nanoProvider;
    final long permIndex;
    final long startTime;
    final Flexer<CheckDefinitions.MakeCheck> flexer = new Flexer<CheckDefinitions.MakeCheck>();
    long value;
    long delta;

    public CurrentChecks(CheckDefinitions.MakeCheck[] checks, CheckDefinitions.SeedProvider valueSeeder, CheckDefinitions.SeedProvider permSeeder, CheckDefinitions.NanoProvider nanoProvider) {
      this.nanoProvider = nanoProvider;
      startTime = nanoProvider.getNanos();
      // The starting value is the big-endian number formed from value-seed bytes 3 to 6.
      value = get4bytesFromPos(valueSeeder.seed(), INIT_VALUE_OFFSET);
      this.checks = Arrays.copyOf(checks, checks.length);
      // permIndex is computed once, so the check order stays fixed for the lifetime of this
      // object.
      permIndex = CheckTools.getPermutationIndex(permSeeder.seed(), this.checks.length);
    }

    /**
     * Reads 4 bytes big-endian from offset, wrapping past the end of seed; with an 8-byte seed and
     * offset 6 it reads bytes 6, 7, 0 and 1.
     */
    public static long get4bytesFromPos(byte[] seed, int offset) {
      long r = 0L;
      for (int i = 0; i < 4; i++) {
        r = r << 8 | seed[(offset + i) % seed.length] & 0x000000ff;
      }
      return r;
    }

    public synchronized void performCheck(Context context) {
      // Whole seconds since construction choose the slot as du % checks.length. Each new second
      // moves to the next check in the permuted order, wrapping after checks.length seconds.
      long du = (nanoProvider.getNanos() - startTime) / 1000000000L;
      CheckDefinitions.MakeCheck checkDone = flexer.getFlexedValueAt(checks, permIndex, (int) (du % checks.length));
      if (checkDone == null) {
        return;
      }
      long checkResult = checkDone.check(context, du);
      // The mask applies to the whole sum, keeping value within 31 bits. OR-ing 1 into value and
      // permIndex keeps both factors odd and never zero.
      value = (value | '\1') * checkResult + (du + '\1') * (permIndex | '\1') & 0x7fffffffL;
      // delta keeps the seconds count of the last check that ran, and getValue returns it together
      // with value.
      delta = du;
    }

    public synchronized ValueResult getValue() {
      return new ValueResult(delta, value);
    }

  }


  public static final class ValueResultHex {

    /**
     * Inverts ValueResult: half the sum is delta and half the difference is value. Bytes 0 and 1
     * are the low 16 bits of delta and bytes 2 to 5 the low 32 bits of value, both big-endian.
     * Example: delta 2 and value 0x01020304 give 00 02 01 02 03 04.
     */
    public static byte[] toBytes(ValueResult cv) {

      long deltaPlusValue = cv.u1;
      long deltaMinusValue = cv.u2;

      long x = (deltaPlusValue + deltaMinusValue) / 2;
      long y = (deltaPlusValue - deltaMinusValue) / 2;

      byte[] bb = new byte[6];

      bb[0] = (byte) ((x / 0x00_00_01_00 & 0xff) & 0xff);
      bb[1] = (byte) ((x / 0x00_00_00_01 & 0xff) & 0xff);

      bb[2] = (byte) ((y / 0x01_00_00_00 & 0xff) & 0xff);
      bb[3] = (byte) ((y / 0x00_01_00_00 & 0xff) & 0xff);
      bb[4] = (byte) ((y / 0x00_00_01_00 & 0xff) & 0xff);
      bb[5] = (byte) ((y / 0x00_00_00_01 & 0xff) & 0xff);

      return bb;

    }

  }

  public static final class ValueResult {

    public final Long u1;

    public final Long u2;

    /**
     * Stores delta plus value and delta minus value rather than the two numbers themselves.
     */
    public ValueResult(Long delta, Long value) {
      this.u1 = delta + value;
      this.u2 = delta - value;
    }

  }

}
