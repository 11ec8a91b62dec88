/*
 * Encoding element that copies count bytes from start in the source array into the bit stream as
 * 8-bit units, preceded by 5-bit markers and length fields.
 */
package norrivo;

import bitstream.BitWriter;

public final class ByteRange extends Element {

  public final int start;
  public final int count;

  public ByteRange(final Element parent, final int start, final int count) {
    super(parent);
    this.start = start;
    this.count = count;
  }

  @Override
  public final void encode(final BitWriter codec, final byte[] bytes) {
    for(int i = 0;i < count;++i) {
      // For count up to 62 a header of 31 and a 5-bit length precedes bytes 0 and 31: count 40
      // writes 31,31, then 31 bytes, then 31,9, then 9 bytes. Above 62 a single 16-bit length of
      // count minus 31 follows; count 0 writes nothing.
      if(i == 0 || i == 31 && count <= 62) {
        codec.writeBits(31,5);
        if(count > 62) {
          codec.writeBits(count - 31, 16);
        } else {
          if(i == 0) {
            codec.writeBits(Math.min(count,31), 5);
          } else {
            codec.writeBits(count - 31, 5);
          }
        }
      }
      codec.writeBits(bytes[start + i], 8);
    }
  }

  @Override
  public final String toString() {
    // Shows an inclusive range: start 4, count 3 prints <4::6>.
    return "<" + start + "::" + (start + count - 1) + '>';
  }
}
