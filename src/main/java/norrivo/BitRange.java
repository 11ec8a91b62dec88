/*
 * Encoding element for a fixed-width bit field: it writes value in width bits and ignores the
 * source bytes passed to encode.
 */
package norrivo;

import bitstream.BitWriter;

public final class BitRange extends Element {

  public final short value;
  public final short width;

  public BitRange(final Element parent, final int value, final int width) {
    super(parent);
    this.value = (short) value;
    this.width = (short) width;
  }

  @Override
  public final String toString() {
    // The extra leading 1 keeps leading zeros in the binary string before substring drops it:
    // value 5, width 4 gives 10101, shown as <0101>.
    final int result = (1 << width) | (value & ((1 << width) - 1));
    return "<" + Integer.toBinaryString(result).substring(1) + '>';
  }

  @Override
  public final void encode(final BitWriter codec, final byte[] bytes) {
    codec.writeBits(value, width);
  }

}
