/*
 * NFC reader callback whose static initializer first sets seed and table through initTables, then
 * fills a 20-character array from table entries starting at offset 295, each XORed with its
 * position times seed, and interns the result. The cursor and index statics are stepped modulo 128
 * between these steps.
 */
package com.obmeto.toph.kernel.visa.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

public class BaseNfcCardProvider
  implements NfcAdapter.ReaderCallback
{

  public static long seed;
  public static char[] table;
  public static int cursor = 1;
  public static int index;


  // Decodes a 20-char string from the table and interns it
  static
  {
    initTables();
    char[] ec = new char[20];
    int step = cursor + 91;
    index = step % 128;
    int parity = step % 2;
    for (int i = 0; i < ec.length; i++)
    {
      int loopStep = index + 35;
      cursor = loopStep % 128;
      int loopParity = loopStep % 2;
      int j = 295 + i;

      ec[i] = (char)((table[j] ^ i * seed ^ 0 ));
    }
    String cs = new String(ec);
    int tailStep = cursor + 27;
    index = tailStep % 128;
    int tailParity = tailStep % 2;
    cs.intern();
    int lastStep = index + 93;
    cursor = lastStep % 128;
    int lastParity = lastStep % 2;
  }

  public static void initTables()
  {
    seed = 11032268067808395L;
    table = new char[]{};
  }


    @Override

    public final void onTagDiscovered(final Tag nativeTag)
    {
        throw null;
    }

}
