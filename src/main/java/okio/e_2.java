/*
 * Readable source contract joining z_2 with ReadableByteChannel, so a concrete implementation must
 * also supply read(ByteBuffer). It declares fixed-width readers for byte, short, int and long, a
 * read into a whole array, skip, and a boolean request that takes a long. It also provides an
 * InputStream from h0, a u_2 from peek, and short-named members returning strings, byte arrays and
 * f_2 values.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface e_2 extends z_2, ReadableByteChannel{
      /**
       * Deprecated; r declares the same c_2 return type.
       */
      @Deprecated
      c_2 i();

      c_2 r();

      boolean t() throws IOException;

      long z() throws IOException;

      String R() throws IOException;

      String B(long var1) throws IOException;

      int i0(r_2 var1) throws IOException;

      void c0(long var1) throws IOException;

      f_2 d(long var1) throws IOException;

      byte[] S(long var1) throws IOException;

      byte[] q() throws IOException;

      String J(Charset var1) throws IOException;

      long E(c_2 var1) throws IOException;

      public void x(c_2 var1, long var2) throws IOException;

      public long g0() throws IOException;

      public InputStream h0();

      u_2 peek();

      public boolean request(long var1) throws IOException;

      public void skip(long var1) throws IOException;

      public byte readByte() throws IOException;

      public short readShort() throws IOException;

      public int readInt() throws IOException;

      public long readLong() throws IOException;

      public void readFully(byte[] var1) throws IOException;
}
