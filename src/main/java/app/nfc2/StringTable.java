/*
 * Decodes slices of a static char table into strings by XOR with a long key. The static
 * initializer sets counter, loads key and chars through initKeys, then assigns bytes, so decode
 * relies on that initializer having run. Decode also rewrites cursor after each character and once
 * more before returning.
 */
package app.nfc2;

public final class StringTable {
  // Counters that steer the opaque branches below
  public static int counter;
  public static int cursor;

  public static long key;

  public final static byte[] bytes;

  public static char[] chars;

  static {
    counter = 1;
    initKeys();
    bytes = new byte[] {};
    int next = cursor + 99;
    counter = next % 128;
    if ((next % 2 == 0 ? 0 : 1) == 0) {
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  // Decodes length chars of the table from offset with the XOR key
  public static String decode(final int length, final char pos, final int offset) {
    final char[] result = new char[length];
    int k = 0;
    while (!(k >= length)) {
      // XORs each char with its position times key and with pos, and the cast keeps only the low
      // 16 bits.
      result[k] = (char) (chars[offset + k] ^ k * key ^ pos);
      k++;
      int step = counter + 85;
      cursor = step % 128;
      int parity = step % 2;
    }
    String text = new String(result);
    int step = counter + 123;
    cursor = step % 128;
    int parity = step % 2;
    return text;
  }

  private StringTable() {
  }

  public static void initKeys() {
    key = -3195115377511735862L;
    chars = new char[] {};
  }
}
