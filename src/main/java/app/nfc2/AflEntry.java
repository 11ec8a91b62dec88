/*
 * Parses and checks a four-byte locator entry. The upper five bits of byte 0 hold the SFI, and the
 * next three bytes hold firstRecord, lastRecord and oddRecordCount. A malformed entry raises
 * CardTransactionException with INVALID_DATA and a message built by decode. The getters, toString
 * and decode also rewrite the static index and lastIndex counters, so each call changes shared
 * state.
 */
package app.nfc2;

import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;

import kernel.CardErrorCode;

public final class AflEntry {
  // Counters that steer the opaque branches below
  public static int index = 1;
  public static int lastIndex;
  // Encoded text of the messages built in this class
  public static final char[] chars = {};

  public final int sfi;
  public final int firstRecord;
  public final int lastRecord;
  public final int oddRecordCount;

  public AflEntry(byte[] bytes) throws CardTransactionException {
    if (bytes == null || bytes.length != 4) {
      throw new CardTransactionException(decode(15, '\u6b3b', 0).intern(), CardErrorCode.INVALID_DATA);
    }
    // The low three bits of byte 0 must be zero. For example, 0x0C fails because 0x0C & 0x07 = 4,
    // while 0x08 passes and gives SFI 1.
    if ((bytes[0]&0x07) != 0) {
      throw new CardTransactionException(decode(48, '\000', 15).intern() + bytes[0], CardErrorCode.INVALID_DATA);
    }
    // Masks to unsigned before shifting, so byte 0xF0 gives SFI 30 rather than a large value from
    // a sign-extended int.
    sfi =  (bytes[0]&0xff  ) >>> 3;
    firstRecord = bytes[1]&0xff;
    lastRecord = bytes[2]&0xff;
    oddRecordCount = bytes[3]&0xff;
    // The SFI must be 1 to 30. Zero is rejected, and so is 31, which five bits can hold (byte
    // 0xF8).
    if (sfi <= 0 || sfi > 0x1E) {
      throw new CardTransactionException(decode(24, '\u085b', 63).intern() + sfi, CardErrorCode.INVALID_DATA );
    }
    if (firstRecord == 0) {
      throw new CardTransactionException(decode(28, '\u3a0c', 87).intern() + firstRecord, CardErrorCode.INVALID_DATA);
    }
    if (firstRecord > lastRecord) {
      throw new CardTransactionException(
          decode(38, '\u118f', 115).intern()
              + firstRecord
              + decode(5, '\000', 153).intern()
              + lastRecord,
          CardErrorCode.INVALID_DATA);
    }
    // The count may not exceed the number of records in the range. For example, first 1 and last 3
    // allow at most 3.
    if (oddRecordCount > lastRecord - firstRecord + 1) {
      throw new CardTransactionException(
          decode(33, '\000', 158).intern()
              + firstRecord
              + decode(5, '\000', 153).intern()
              + lastRecord
              + decode(11, '\000', 191).intern()
              + oddRecordCount, CardErrorCode.INVALID_DATA);
    }
  }

  public final int getSfi() {
    // Sets lastIndex from index + 85 and returns sfi when that sum is even.
    int next = index + 85;
    lastIndex = next % 128;
    if ((next % 2 != 0 ? 62 : 5) == 5) {
      return sfi;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  public final int getFirstRecord() {
    // Stores (lastIndex + 103) % 128 into index, then sets lastIndex from index + 85; firstRecord
    // is returned.
    int next = lastIndex + 103;
    int current = index = next % 128;
    int parity = next % 2;
    int following = current + 85;
    lastIndex = following % 128;
    int branch = following % 2 != 0 ? 75 : 54;
    int value = firstRecord;
    if (branch != 54) {
      try {
        int quotient = 94 / 0;
        return value;
      } catch (Throwable e) {
        throw e;
      }
    }
    return value;
  }

  public final int getLastRecord() {
    int current = index;
    int next = current + 29;
    lastIndex = next % 128;
    int parity = next % 2;
    int following = current + 49;
    lastIndex = following % 128;
    // Sets lastIndex from index + 49 and returns lastRecord when that sum is even.
    if ((following % 2 != 0 ? 1 : 0) != 1) {
      return lastRecord;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  // Decodes n chars of the table from offset i with key k
  public static String decode(final int n, final char k, final int i) {
    final char[] locChars = new char[n];
    int next = index + 27;
    lastIndex = next % 128;
    int parity = next % 2;
    int filled = 0;
    // Each pass sets index from lastIndex + 9. On an odd step, the output char is table[i +
    // filled] XORed with filled times a fixed long and with k, and filled then advances by one.
    while ((filled < n ? 0 : 1) == 0) {
      int step = lastIndex + 9;
      index = step % 128;
      int branch = step % 2 == 0 ? 1 : 0;
      char[] table = AflEntry.chars;
      if (branch != 1) {
        locChars[filled] = (char) (table[i + filled] ^ filled * -9191811719299766942L ^ k);
        filled++;
        continue;
      }
      locChars[filled] = (char) (k & filled + -9191811719299766942L + table[i >>> filled]);
      filled += 47;
    }
    return new String(locChars);
  }

  @Override
  public String toString() {
    // Interleaves decoded labels with the four fields; each of the five decode calls also moves
    // the static counters.
    String text = decode(11, '\000', 202).intern()
            + sfi
            + decode(12, '\000', 213).intern()
            + firstRecord
            + decode(10, '\u1665', 225).intern()
            + lastRecord
            + decode(15, '\000', 235).intern()
            + oddRecordCount
            + decode(2, '\u217c', 250).intern();
    int next = index + 93;
    lastIndex = next % 128;
    int parity = next % 2;
    return text;
  }

}
