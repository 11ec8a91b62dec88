package app.card2;

import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import tlv.CardDecoder;
import tlv.DecodeResult;
import tlv.TlvNode;
import tlv.TlvTag;
import cardmodel.ByteParser;
import cardmodel.CardErrorCode;

public final class CardUtils {

  public static TlvNode findByIndex(int index, List nodes) {
    Iterator iterator = nodes.iterator();
    int next = seedA + 3;
    seedB = next % 128;
    TlvNode node;
    TlvTag key;

    do {
      if (!iterator.hasNext()) {
        return null;
      }

      node = (TlvNode)iterator.next();
      key = new TlvTag(index);
    } while(!node.tag.equals(key));

    next = seedA + 3;
    seedB = next % 128;
    return node;
  }

  public static TlvNode findByBytes(List<TlvNode> nodes, byte[] key) {
    int next = seedA + 31;
    seedB = next % 128;
    Iterator iterator = nodes.iterator();

    TlvNode node;
    TlvTag tag;

    do {
      if (!iterator.hasNext()) {
        next = seedA + 101;
        seedB = next % 128;
        return null;
      }

      node = (TlvNode)iterator.next();
      tag = new TlvTag(key, 0, key.length);
    } while(!node.tag.equals(tag));

    return node;
  }

  public static DecodeResult decodeResponse(byte[] data, int length) throws CardTransactionException {
    byte[] buffer = new byte[]{0};

    DecodeResult result;
    try {
      CardDecoder decoder = new CardDecoder();
      buffer = Arrays.copyOfRange(data, 0, length);
      result = decoder.decode(buffer, buffer.length);
    } catch (Exception e) {
      throw new CardTransactionException(decodeName().intern(), CardErrorCode.DECODE_FAILED, e);
    } finally {
      Arrays.fill(buffer, (byte)0);
    }

    int next = seedB + 95;
    seedA = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return result;
  }

  public static ByteParser parseTag(byte[] tag) {
    int next = seedB + 95;
    seedA = next % 128;
    ByteParser parser = ByteParser.parse(tag);
    next = seedA + 41;
    seedB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return parser;
  }

  public static String decodeName() {
    char[] encoded = "".toCharArray();
    char[] map = alphabet;
    int gridSize = base;
    char[] out = new char[22];
    int next = seedA + 105;
    seedB = next % 128;

    for(int i = 0; i < 22; i += 2) {
      next = seedA + 111;
      seedB = next % 128;
      int a1 = encoded[i];
      int b1 = encoded[i + 1];
      if (a1 == b1) {
        out[i] = (char)(a1 - 112);
        out[i + 1] = (char)(b1 - 112);
      } else {
        int row1 = a1 / gridSize;
        int col1 = a1 % gridSize;
        int row2 = b1 / gridSize;
        int col2 = b1 % gridSize;
        if (col1 == col2) {
          row1 = (row1 + gridSize - 1) % gridSize;
          row2 = (row2 + gridSize - 1) % gridSize;
          out[i] = map[row1 * gridSize + col1];
          out[i + 1] = map[row2 * gridSize + col2];
        } else if (row1 == row2) {
          col1 = (col1 + gridSize - 1) % gridSize;
          col2 = (col2 + gridSize - 1) % gridSize;
          out[i] = map[row1 * gridSize + col1];
          out[i + 1] = map[row2 * gridSize + col2];
        } else {
          out[i] = map[row1 * gridSize + col2];
          out[i + 1] = map[row2 * gridSize + col1];
          seedB = (seedA + 21) % 128;
        }
      }
    }

    return new String(out);
  }

  public static char[] alphabet;
  public static char base;
  // Control-flow state counters.
  public static int seedA;
  public static int seedB;

  static {
    seedB = 1;
    initTables();
    int next = seedA + 115;
    seedB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
  }

  public static void initTables() {
    alphabet = new char[]{};
    base = 4;
  }

}
