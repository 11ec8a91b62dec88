/*
 * Writable sink contract joining y_2 with WritableByteChannel. The byte, short, int and array
 * writers and most other methods return d_2 so calls can be chained, while K returns a long and i
 * returns a c_2.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface d_2 extends y_2, WritableByteChannel{
      c_2 i();

      d_2 m() throws IOException;

      d_2 d0(long var1) throws IOException;

      d_2 L(long var1) throws IOException;

      d_2 y() throws IOException;

      long K(z_2 var1) throws IOException;

      d_2 write(byte[] var1) throws IOException;

      d_2 write(byte[] var1, int var2, int var3) throws IOException;

      d_2 X(f_2 var1) throws IOException;

      d_2 writeByte(int var1) throws IOException;

      d_2 writeShort(int var1) throws IOException;

      d_2 writeInt(int var1) throws IOException;

      d_2 H(String var1) throws IOException;

      @Override
      void flush() throws IOException;
}
