/*
 * OutputStream view of the c_2 given at construction. Single bytes go to its O method and byte
 * ranges go to write_3, while flush and close do nothing.
 */
package okio;

import java.io.OutputStream;

public final class b_2 extends OutputStream {
      public final c_2 a;

      @Override
      public void write(int b) {
            // The cast keeps only the low 8 bits, so 0x1FF writes 0xFF.
            this.a.O((byte) b);
      }

      @Override
      public void write(byte[] data, int offset, int byteCount) {
            this.a.write_3(data, offset, byteCount);
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }

      @Override
      public String toString() {
            return this.a + ".outputStream()";
      }

      public b_2(final c_2 source) {
            this.a = source;
      }
}
