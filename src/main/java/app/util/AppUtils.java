package app.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.utils.HexUtils;
import emv.kernel.OutcomeParams;
import com.google.crypto.tink.internal.EllipticCurvesUtil;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class AppUtils {
  public AppUtils(ECPublicKey recipientPublicKey) throws GeneralSecurityException {
    // The recipient key's point and curve go through EcKeyChecks.validate before the object is
    // built.
    EllipticCurvesUtil.checkPointOnCurve(recipientPublicKey.getW(), recipientPublicKey.getParams().getCurve());
  }

  /**
   * Keeps only the map's first entry in insertion order. An empty map throws from next(), and the
   * result cannot be modified.
   */
  public static final Map singleFirstEntryMap(LinkedHashMap map) {
    Intrinsics.checkNotNullParameter(map, "<this>");
    Map.Entry firstEntry = (Map.Entry) map.entrySet().iterator().next();
    Map singletonMap = Collections.singletonMap(firstEntry.getKey(), firstEntry.getValue());
    Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().…ingletonMap(key, value) }");
    return singletonMap;
  }

  public static TranslateAnimation createSlideAnimation(float f, long j) {
    // Type 1 is relative to the view itself, so the view slides horizontally from 0 to f times its
    // own width.
    TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, f, 0, 0.0f, 0, 0.0f);
    // Keeps the view at the end position after the animation finishes.
    translateAnimation.setFillAfter(true);
    translateAnimation.setDuration(j);
    return translateAnimation;
  }

  public static Object getSystemProperty(Class[] paramTypes, Object[] params) throws Exception {
    Class<?> cls = Class.forName("android.os.SystemProperties");
    Object instance = cls.newInstance();
    // The arity check runs only after the class was loaded and instantiated, and those failures
    // propagate. Failures from the lookup or invoke are logged and give null.
    if (paramTypes.length != params.length) {
      throw new Exception("paramsType len:" + paramTypes.length + " should equal params.len:" + params.length);
    }
    try {
      Method method = cls.getMethod("get", paramTypes);
      try {
        return method.invoke(instance, params);
      } catch (IllegalAccessException e) {
        Log.e("ReflectUtil", "IllegalAccessException" + e.getMessage());
        return null;
      } catch (IllegalArgumentException e) {
        Log.e("ReflectUtil", "IllegalArgumentException" + e.getMessage());
        return null;
      } catch (InvocationTargetException e) {
        Log.e("ReflectUtil", "InvocationTargetException" + e.getMessage());
        return null;
      }
    } catch (NoSuchMethodException e) {
      Log.e("ReflectUtil", "NoSuchMethodException" + e.getMessage());
      return null;
    }
  }

  public static final Object[] newObjectArray(int size) {
    boolean valid;
    if (size >= 0) {
      valid = true;
    } else {
      valid = false;
    }
    if (valid) {
      return new Object[size];
    }
    // A negative size is rejected here instead of failing later in array allocation.
    throw new IllegalArgumentException("capacity must be non-negative.".toString());
  }

  public static String toHexString(byte[] bytes) {
    // Null and empty input both give "".
    if (bytes == null || bytes.length == 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      // & 255 turns the signed byte into 0..255. A single digit gets a leading '0' so every byte
      // yields two lowercase characters, e.g. 10 -> "0a".
      String hexString = Integer.toHexString(bytes[i] & 255);
      if (hexString.length() == 1) {
        sb.append('0');
      }
      sb.append(hexString);
    }
    return sb.toString();
  }

  /**
   * Null is ignored, and a close failure is logged instead of thrown.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        Log.e("IOUtil", "closeSecure IOException");
      }
    }
  }

  // Poly1305 one-time authenticator, computed with 26-bit limbs.
  public static byte[] poly1305Mac(byte[] byteKey, byte[] byteMsg) {
    // The key must be exactly 32 bytes. The first 16 bytes give r and the last 16 give s, which is
    // added at the end.
    if (byteKey.length == 32) {
      // r is clamped while it is split into five 26-bit limbs. Each mask clears the bits that
      // Poly1305 requires to be zero in r.
      long r0 = readUnsignedIntLE(0, byteKey) & 67108863;
      long r1 = (readUnsignedIntLE(3, byteKey) >> 2) & 67108611;
      long r2 = (readUnsignedIntLE(6, byteKey) >> 4) & 67092735;
      long r3 = (readUnsignedIntLE(9, byteKey) >> 6) & 66076671;
      long r4 = (readUnsignedIntLE(12, byteKey) >> 8) & 1048575;
      // Because 2^130 ≡ 5 mod 2^130-5, limb products that land at 2^130 or above fold back in
      // multiplied by 5.
      long tSquared1 = r1 * 5;
      long tSquared2 = r2 * 5;
      long tSquared3 = r3 * 5;
      long tSquared4 = r4 * 5;
      byte[] msgBlock = new byte[17];
      long h0 = 0;
      long h1 = 0;
      long h2 = 0;
      long h3 = 0;
      long h4 = 0;
      int i = 0;
      // An empty message skips the loop, so h stays 0 and the tag equals s.
      while (i < byteMsg.length) {
        int msgBlockLen = Math.min(16, byteMsg.length - i);
        System.arraycopy(byteMsg, i, msgBlock, 0, msgBlockLen);
        // A 1 byte is appended after the block's bytes. For a full block this is bit 128; a short
        // final block is zero-padded after it.
        msgBlock[msgBlockLen] = 1;
        if (msgBlockLen != 16) {
          Arrays.fill(msgBlock, msgBlockLen + 1, 17, (byte) 0);
        }
        long h02 = h0 + (readUnsignedIntLE(0, msgBlock) & 67108863);
        long h12 = h1 + ((readUnsignedIntLE(3, msgBlock) >> 2) & 67108863);
        long h22 = h2 + ((readUnsignedIntLE(6, msgBlock) >> 4) & 67108863);
        long h32 = h3 + ((readUnsignedIntLE(9, msgBlock) >> 6) & 67108863);
        // Byte 16 lands in limb 4, which starts at bit 104, so the shift is 24 (128 - 104).
        long h42 = h4 + (((readUnsignedIntLE(12, msgBlock) >> 8) & 67108863) | ((long) (msgBlock[16] << 24)));
        long t0 = (h02 * r0) + (h12 * tSquared4) + (h22 * tSquared3) + (h32 * tSquared2) + (h42 * tSquared1);
        long t1 = (h02 * r1) + (h12 * r0) + (h22 * tSquared4) + (h32 * tSquared3) + (h42 * tSquared2) + (t0 >> 26);
        long t2 = (h02 * r2) + (h12 * r1) + (h22 * r0) + (h32 * tSquared4) + (h42 * tSquared3) + (t1 >> 26);
        long t3 = (h02 * r3) + (h12 * r2) + (h22 * r1) + (h32 * r0) + (h42 * tSquared4) + (t2 >> 26);
        long t4 = (h02 * r4) + (h12 * r3) + (h22 * r2) + (h32 * r1) + (h42 * r0) + (t3 >> 26);
        h4 = t4 & 67108863;
        // Overflow above limb 4 is worth 2^130 and re-enters limb 0 as ×5.
        long carry = ((t4 >> 26) * 5) + (t0 & 67108863);
        i += 16;
        h2 = t2 & 67108863;
        h3 = t3 & 67108863;
        h0 = carry & 67108863;
        h1 = (t1 & 67108863) + (carry >> 26);
      }
      // A full carry pass brings every limb under 2^26 before the final reduction.
      long c2 = h2 + (h1 >> 26);
      long g2 = c2 & 67108863;
      long c3 = h3 + (c2 >> 26);
      long g3 = c3 & 67108863;
      long c4 = h4 + (c3 >> 26);
      long g4 = c4 & 67108863;
      long c0 = ((c4 >> 26) * 5) + h0;
      long g0 = c0 & 67108863;
      long g1 = (h1 & 67108863) + (c0 >> 26);
      // Compute h + 5 - 2^130 and keep it only if it is not negative.
      long p0 = g0 + 5;
      long p1 = g1 + (p0 >> 26);
      long p2 = g2 + (p1 >> 26);
      long p3 = g3 + (p2 >> 26);
      // Subtracting 2^26 from the top limb subtracts 2^130 from the whole value, so p = h + 5 -
      // 2^130.
      long p4 = g4 + (p3 >> 26) - 67108864;
      // mask is all ones when p is negative (h < 2^130-5), which keeps g. Otherwise p is taken,
      // with no branch.
      long mask = p4 >> 63;
      long notMask = ~mask;
      long f1 = (g1 & mask) | (p1 & 67108863 & notMask);
      long f2 = (g2 & mask) | (p2 & 67108863 & notMask);
      long f3 = (p3 & 67108863 & notMask) | (g3 & mask);
      long f0 = (g0 & mask) | (p0 & 67108863 & notMask);
      long f4 = (p4 & notMask) | (g4 & mask);
      // The 26-bit limbs are repacked into 32-bit little-endian words and s is added with carries.
      long out0 = readUnsignedIntLE(16, byteKey) + ((f0 | (f1 << 26)) & 4294967295L);
      long out1 = readUnsignedIntLE(20, byteKey) + (((f1 >> 6) | (f2 << 20)) & 4294967295L) + (out0 >> 32);
      long out2 = readUnsignedIntLE(24, byteKey) + (((f2 >> 12) | (f3 << 14)) & 4294967295L) + (out1 >> 32);
      // The carry out of the last word is dropped, so the tag is (h + s) mod 2^128.
      long out3 = (readUnsignedIntLE(28, byteKey) + (((f3 >> 18) | (f4 << 8)) & 4294967295L) + (out2 >> 32)) & 4294967295L;
      byte[] mac = new byte[16];
      writeUnsignedIntLE(out0 & 4294967295L, mac, 0);
      writeUnsignedIntLE(out1 & 4294967295L, mac, 4);
      writeUnsignedIntLE(out2 & 4294967295L, mac, 8);
      writeUnsignedIntLE(out3, mac, 12);
      return mac;
    }
    throw new IllegalArgumentException("The key length in bytes must be 32.");
  }

  /**
   * The append order fixes the element order inside the data record.
   */
  public static BerTlv buildDataRecord(OutcomeParams outcome, LinkedList<BerTlv> cardData, Properties settings) {
    ByteArrayWrapper dataBuilder = new ByteArrayWrapper("");
    dataBuilder.append(buildTlv(Tags.TRACK_2_EQUIVALENT_DATA, outcome.track2EquivalentData));
    dataBuilder.append(buildStringTlv(Tags.PAN, outcome.pan));
    dataBuilder.append(buildTlv(Tags.DEDICATED_FILE_NAME, outcome.dedicatedFileName));
    dataBuilder.append(buildTlv(Tags.AMOUNT_AUTHORIZED_NUMERIC, outcome.amountAuthorized));
    // This field is always twelve zero digits.
    dataBuilder.append(buildStringTlv(Tags.AMOUNT_OTHER_NUMERIC, "000000000000"));
    dataBuilder.append(buildTlv(Tags.AUC, outcome.applicationUsageControl));
    // The int is written as two big-endian bytes, e.g. 258 -> {1, 2}. Bits above 16 are not kept.
    dataBuilder.append(buildTlv(Tags.APPLICATION_VERSION_NUMBER, new byte[]{(byte) (outcome.applicationVersionNumber / 256), (byte) (outcome.applicationVersionNumber % 256)}));
    dataBuilder.append(buildTlv(Tags.IAD, outcome.issuerApplicationData));
    dataBuilder.append(buildTlv(Tags.APPLICATION_CRYPTOGRAM, outcome.applicationCryptogram));
    dataBuilder.append(buildTlv(Tags.CID, new byte[]{outcome.cryptogramInformationData}));
    dataBuilder.append(buildTlv(Tags.CVM_RESULTS, outcome.cvmResults));
    dataBuilder.append(buildTlv(Tags.ATC, new byte[]{(byte) (outcome.applicationTransactionCounter / 256), (byte) (outcome.applicationTransactionCounter % 256)}));
    dataBuilder.append(buildTlv(Tags.UNPREDICTABLE_NUMBER, outcome.unpredictableNumber));
    dataBuilder.append(buildTlv(Tags.TERMINAL_COUNTRY_CODE, outcome.terminalCountryCode));
    dataBuilder.append(buildTlv(Tags.TERMINAL_TYPE, outcome.terminalType));
    dataBuilder.append(buildTlv(Tags.TRANSACTION_DATE, outcome.transactionDate));
    dataBuilder.append(buildTlv(Tags.TRANSACTION_TYPE, outcome.transactionType));
    // The currency code is looked up in settings under the tag's own string.
    dataBuilder.append(buildStringTlv(Tags.TRANSACTION_CURRENCY_CODE, settings.getProperty(Tags.TRANSACTION_CURRENCY_CODE.tag())));
    Iterator<BerTlv> it = cardData.iterator();
    while (it.hasNext()) {
      BerTlv tlv = it.next();
      // These tags are copied from the card data as they are. Tag 132 is re-emitted under Tags.AID
      // and tag 80 as a sanitized label.
      if (tlv.getNTag() == 130 || tlv.getNTag() == 24372 || tlv.getNTag() == 57204 || tlv.getNTag() == 149) {
        dataBuilder.append(tlv.toByteArray());
      }
      if (tlv.getNTag() == 132) {
        dataBuilder.append(buildTlv(Tags.AID, tlv.getBytes()));
      }
      if (tlv.getNTag() == 80) {
        byte[] labelBytes = tlv.getBytes();
        WeakReference<ContextThemeWrapper> contextRef = com.obmeto.toph.utils.AppUtils.themedContextRef;
        byte[] applLabelBytes;
        if (labelBytes == null) {
          applLabelBytes = null;
        } else {
          int length = labelBytes.length;
          int availableLength = labelBytes.length;
          int end = length + 0;
          if (availableLength < end) {
            throw new IllegalArgumentException("startPos(0)+length(" +
                length + ") > byteArray.length(" + labelBytes.length + ")");
          }
          applLabelBytes = new byte[labelBytes.length];
          for (int k = 0; k < end; k++) {
            byte b = labelBytes[k];
            // Non-printable bytes are replaced with '.'
            if (b >= 32 && b < 127) {
              applLabelBytes[k] = b;
            } else {
              applLabelBytes[k] = 46;
            }
          }
        }
        // A label TLV with null value bytes is skipped.
        if (applLabelBytes != null) {
          dataBuilder.append(buildTlv(Tags.APP_LABEL, applLabelBytes));
        }
      }
    }
    return new BerTlv(Tags.DATA_RECORD.buildTag(), dataBuilder);
  }

  /**
   * A suspend lambda builds the continuation through its own create. Otherwise the Kotlin library
   * wraps the block.
   */
  public static final Continuation createCoroutineUnintercepted(Object receiver, Continuation completion, Function2 block) {
    Continuation c;
    Intrinsics.checkNotNullParameter(block, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    if (block instanceof BaseContinuationImpl) {
      c = ((BaseContinuationImpl) block).create(receiver, completion);
    } else {
      // The restricted and plain wrappers chosen by the context live in the Kotlin library.
      c = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
    return c;
  }

  public static byte[] doubleBlock(byte[] byteValue) {
    if (byteValue.length == 16) {
      byte[] byteResult = new byte[16];
      for (int i = 0; i < 16; i++) {
        byteResult[i] = (byte) ((byteValue[i] << 1) & 254);
        if (i < 15) {
          // Each byte takes the top bit of the next byte as its lowest bit, shifting the 16 bytes
          // left by one as a whole.
          byteResult[i] = (byte) ((byteValue[i + 1] >> 7) & 1 | byteResult[i]);
        }
      }
      // byteValue[0] >> 7 is -1 or 0 because byte is signed. So 0x87 is XORed into the last byte
      // only when the shifted-out top bit was 1.
      byteResult[15] = (byte) (byteResult[15] ^ ((byteValue[0] >> 7) & 135));
      return byteResult;
    }
    throw new IllegalArgumentException("value must be a block.");
  }

  /**
   * Writes the low 32 bits little-endian into bytes[startPos..startPos+3]. Higher bits are
   * dropped.
   */
  public static void writeUnsignedIntLE(long word, byte[] bytes, int startPos) {
    long x = word;
    for (int i = 0; i < 4; i++) {
      bytes[startPos + i] = (byte) ((int) (255 & x));
      x >>= 8;
    }
  }

  /**
   * Rounds each of the 6 weights up and returns the smallest. candidateCount gets 1 at every index
   * that equals that minimum, e.g. {1.2, 2.0, 1.9, ...} gives 2 with indices 0..2 marked.
   */
  public static int computeMinCounts(float[] weights, int[] roundedMin, byte[] candidateCount) {
    int minimum = Integer.MAX_VALUE;
    Arrays.fill(candidateCount, (byte) 0);
    for (int i = 0; i < 6; i++) {
      roundedMin[i] = (int) Math.ceil((double) weights[i]);
      if (minimum > roundedMin[i]) {
        // A new lower minimum discards the earlier marks.
        Arrays.fill(candidateCount, (byte) 0);
        minimum = roundedMin[i];
      }
      if (minimum == roundedMin[i]) {
        candidateCount[i] = (byte) (candidateCount[i] + 1);
      }
    }
    return minimum;
  }

  public static byte[] hexToBytes(String hexString) {
    if (TextUtils.isEmpty(hexString)) {
      return new byte[0];
    }
    String upperCaseString;
    try {
      upperCaseString = hexString.toUpperCase(Locale.ENGLISH);
    } catch (Throwable t) {
      Log.e("HexUtil", "hex string toUpperCase exception : " + t.getMessage());
      return new byte[0];
    }
    // An odd-length string drops its last character. Any non-hex character makes the whole result
    // empty.
    byte[] byteArray = new byte[upperCaseString.length() / 2];
    try {
      byte[] contentInBytes = upperCaseString.getBytes("UTF-8");
      for (int i = 0; i < byteArray.length; i++) {
        // Each pair of characters becomes high nibble << 4 combined with the low nibble, e.g. "1A"
        // -> 0x1A.
        byteArray[i] = (byte) ((Byte.decode("0x" + new String(new byte[]{contentInBytes[i * 2]}, "UTF-8")).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{contentInBytes[(i * 2) + 1]}, "UTF-8")).byteValue());
      }
      return byteArray;
    } catch (UnsupportedEncodingException | NumberFormatException e) {
      Log.e("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
      return new byte[0];
    }
  }

  public static void throwIllegalCharacter(char ch) {
    String string = Integer.toHexString(ch);
    // The code is left-padded to four hex digits, e.g. 'A' -> 0x0041. This method always throws.
    String padded = "0000".substring(0, 4 - string.length()) + string;
    throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + padded + ")");
  }

  public static final Continuation interceptedContinuation(Continuation continuation) {
    ContinuationImpl interceptedCoroutine;
    Intrinsics.checkNotNullParameter(continuation, "<this>");
    if (continuation instanceof ContinuationImpl) {
      interceptedCoroutine = (ContinuationImpl) continuation;
    } else {
      interceptedCoroutine = null;
    }
    // Falls back to the continuation itself when it is not a ContinuationImpl or when intercepted() returns
    // null.
    if (interceptedCoroutine != null) {
      Continuation<Object> intercepted = interceptedCoroutine.intercepted();
      if (intercepted != null) {
        return intercepted;
      }
    }
    return continuation;
  }

  // Picks the encodation mode (0..5) that costs least for the characters from startPos on.
  public static int findBreakOpportunity(String str, int startPos, int previousIndex) {
    int mode;
    boolean isAllowedCharacter;
    if (startPos < str.length()) {
      float[] charCounts;
      if (previousIndex == 0) {
        // Entries are running costs for modes 0..5. Starting from mode 0, every other mode pays
        // one extra unit to switch.
        charCounts = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
      } else {
        charCounts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
        // Staying in the current mode costs nothing to start, while every other mode pays one
        // more.
        charCounts[previousIndex] = 0.0f;
      }
      int charsProcessed = 0;
      while (true) {
        int pos = startPos + charsProcessed;
        if (pos == str.length()) {
          byte[] minMask = new byte[6];
          int[] counts = new int[6];
          int minimum = computeMinCounts(charCounts, counts, minMask);
          int minCount = 0;
          for (int k = 0; k < 6; k++) {
            minCount += minMask[k];
          }
          // At the end of the string, mode 0 wins whenever it ties for the cheapest. Otherwise a
          // mode must be the single minimum.
          if (counts[0] == minimum) {
            mode = 0;
          } else if (minCount == 1 && minMask[5] > 0) {
            mode = 5;
          } else if (minCount == 1 && minMask[4] > 0) {
            mode = 4;
          } else if (minCount == 1 && minMask[2] > 0) {
            mode = 2;
          } else if (minCount == 1 && minMask[3] > 0) {
            mode = 3;
          } else {
            mode = 1;
          }
          break;
        }
        char charAt = str.charAt(pos);
        charsProcessed++;
        if (isDigit(charAt)) {
          // Digits cost half a unit in mode 0. Other characters first round up any pending half.
          charCounts[0] = charCounts[0] + 0.5f;
        } else if (isHighLatin1(charAt)) {
          charCounts[0] = (float) Math.ceil((double) charCounts[0]);
          charCounts[0] = charCounts[0] + 2.0f;
        } else {
          charCounts[0] = (float) Math.ceil((double) charCounts[0]);
          charCounts[0] = charCounts[0] + 1.0f;
        }
        if (isUpperOrDigit(charAt)) {
          charCounts[1] = charCounts[1] + 0.6666667f;
        } else if (isHighLatin1(charAt)) {
          charCounts[1] = charCounts[1] + 2.6666667f;
        } else {
          charCounts[1] = charCounts[1] + 1.3333334f;
        }
        if (isLowerOrDigit(charAt)) {
          charCounts[2] = charCounts[2] + 0.6666667f;
        } else if (isHighLatin1(charAt)) {
          charCounts[2] = charCounts[2] + 2.6666667f;
        } else {
          charCounts[2] = charCounts[2] + 1.3333334f;
        }
        if (isAllowedChar(charAt)) {
          charCounts[3] = charCounts[3] + 0.6666667f;
        } else if (isHighLatin1(charAt)) {
          charCounts[3] = charCounts[3] + 4.3333335f;
        } else {
          charCounts[3] = charCounts[3] + 3.3333333f;
        }
        if (charAt < ' ' || charAt > '^') {
          isAllowedCharacter = false;
        } else {
          isAllowedCharacter = true;
        }
        if (isAllowedCharacter) {
          charCounts[4] = charCounts[4] + 0.75f;
        } else if (isHighLatin1(charAt)) {
          charCounts[4] = charCounts[4] + 4.25f;
        } else {
          charCounts[4] = charCounts[4] + 3.25f;
        }
        charCounts[5] = charCounts[5] + 1.0f;
        // No choice is made before at least 4 characters have been costed.
        if (charsProcessed < 4) {
          continue;
        }
        int[] counts = new int[6];
        computeMinCounts(charCounts, counts, new byte[6]);
        if (counts[0] < Math.min(Math.min(counts[5], Math.min(counts[1], Math.min(counts[2], counts[3]))), counts[4])) {
          mode = 0;
          break;
        }
        if (counts[5] < counts[0] || counts[5] + 1 < Math.min(counts[1], Math.min(counts[2], Math.min(counts[3], counts[4])))) {
          mode = 5;
          break;
        }
        if (counts[4] + 1 < Math.min(Math.min(counts[5], Math.min(counts[1], Math.min(counts[2], counts[3]))), counts[0])) {
          mode = 4;
          break;
        }
        if (counts[2] + 1 < Math.min(Math.min(counts[5], Math.min(counts[1], Math.min(counts[4], counts[3]))), counts[0])) {
          mode = 2;
          break;
        }
        if (counts[3] + 1 < Math.min(Math.min(counts[5], Math.min(counts[1], Math.min(counts[4], counts[2]))), counts[0])) {
          mode = 3;
          break;
        }
        if (counts[1] + 1 < Math.min(counts[0], Math.min(counts[5], Math.min(counts[4], counts[2])))) {
          if (counts[1] < counts[3]) {
            mode = 1;
            break;
          }
          if (counts[1] == counts[3]) {
            mode = 1;
            // When modes 1 and 3 tie, later characters decide. A '\r', '*' or '>' before any
            // character outside isAllowedChar picks mode 3.
            for (int k = startPos + charsProcessed + 1; k < str.length(); k++) {
              char next = str.charAt(k);
              if (next == '\r' || next == '*' || next == '>') {
                mode = 3;
                break;
              }
              if (!isAllowedChar(next)) {
                break;
              }
            }
            break;
          }
        }
      }
    } else {
      // Past the end of the string, the previous mode is kept.
      mode = previousIndex;
    }
    // Remaining in mode 3 requires the next (up to) 3 characters to pass isAllowedChar, and mode 4
    // requires the next 4 to lie in ' '..'^'. Otherwise 0 is returned.
    if (previousIndex == 3 && mode == 3) {
      int min = Math.min(startPos + 3, str.length());
      for (int k = startPos; k < min; k++) {
        if (!isAllowedChar(str.charAt(k))) {
          return 0;
        }
      }
    } else if (previousIndex == 4 && mode == 4) {
      int min = Math.min(startPos + 4, str.length());
      for (int k = startPos; k < min; k++) {
        char next = str.charAt(k);
        if (next < ' ' || next > '^') {
          return 0;
        }
      }
    }
    return mode;
  }

  /**
   * Clears the half-open range [i, i2). Nothing happens when i >= i2.
   */
  public static final void fillNulls(int i, int i2, Object[] array) {
    Intrinsics.checkNotNullParameter(array, "<this>");
    while (i < i2) {
      array[i] = null;
      i++;
    }
  }

  public static ScaleAnimation createScaleAnimation(float f, float f2, float f3, float f4, long j) {
    // Scales from (f, f2) up to full size around a pivot given as fractions (f3, f4) of the view's
    // own size.
    ScaleAnimation scaleAnimation = new ScaleAnimation(f, 1.0f, f2, 1.0f, 1, f3, 1, f4);
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setDuration(j);
    return scaleAnimation;
  }

  public static final int compareNullable(Comparable first, Comparable second) {
    // The same reference, including both null, compares equal. Otherwise null sorts first.
    if (first == second) {
      return 0;
    }
    if (first == null) {
      return -1;
    }
    if (second == null) {
      return 1;
    }
    return first.compareTo(second);
  }

  public static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  public static boolean isHighLatin1(char c) {
    return c >= 128 && c <= 255;
  }

  public static boolean isUpperOrDigit(char c) {
    return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
  }

  public static boolean isLowerOrDigit(char c) {
    return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
  }

  public static boolean isAllowedChar(char c) {
    return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
  }

  public static long readUnsignedIntLE(int i, byte[] bytes) {
    // Reads 4 bytes little-endian as an unsigned value, e.g. 01 00 00 80 -> 0x80000001. The & 255
    // stops sign extension.
    return ((((long) bytes[i + 3]) & 255) << 24) | (((long) bytes[i]) & 255) | ((((long) bytes[i + 1]) & 255) << 8) | ((((long) bytes[i + 2]) & 255) << 16);
  }

  public static final int newCapacity(int i) {
    if (i >= 0) {
      // Below 3, the result is i + 1.
      if (i < 3) {
        return i + 1;
      }
      // From 2^30 upward, the result is capped at Integer.MAX_VALUE.
      if (i >= 1073741824) {
        return Integer.MAX_VALUE;
      }
      // Sized so that i entries stay under a 0.75 load factor, e.g. 6 -> 9. Negative input is
      // returned unchanged.
      return (int) ((((float) i) / 0.75f) + 1.0f);
    }
    return i;
  }

  public static byte[] buildStringTlv(Tags tag, String rawValue) {
    return new BerTlv(tag.buildTag(), new ByteArrayWrapper(HexUtils.fromHex(rawValue))).toByteArray();
  }

  public static byte[] buildTlv(Tags tag, byte[] tagValue) {
    return new BerTlv(tag.buildTag(), new ByteArrayWrapper(tagValue)).toByteArray();
  }
}
