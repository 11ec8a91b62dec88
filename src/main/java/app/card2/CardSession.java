package app.card2;

import app.nfc2.HexCodec;
import app.nfc2.PacketHeader;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import cardmodel.VersionInfo;

public final class CardSession {

  // Control-flow state counters.
  public static int stateA;
  public static int stateB = 1;

  public final String name;
  public final long id;
  public final byte[] payload;
  public final int version;
  public final int flags;
  public final boolean secure;
  public final PacketHeader config;
  public final VersionInfo info;
  public final String label;
  public final Date createdAt;
  public byte[] nonce;

  public CardSession(long id, int version, boolean secure, String label, byte[] data, String hwCode) {
    this.createdAt = new Date();
    this.nonce = null;
    this.id = id;
    this.flags = 112;
    this.secure = secure;
    this.config = new PacketHeader(secure);
    this.version = version;
    this.label = label;
    this.info = VersionInfo.DEFAULT;
    this.name = hwCode;
    this.payload = data;
  }

  public final String getInfoCode() {
    int next = stateB + 31;
    stateA = next % 128;
    VersionInfo info = this.info;
    next = VersionInfo.stateB + 57;
    VersionInfo.stateA = next % 128;
    next = VersionInfo.stateA + 113;
    VersionInfo.stateB = next % 128;
    next = stateA + 89;
    stateB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }

    return info.code;
  }

  public final String getLabel() {
    int next = stateA + 111;
    stateB = next % 128;
    PacketHeader config = this.config;
    if (next % 2 != 0) {
      return HexCodec.toHex(config.data);
    }
    HexCodec.toHex(config.data);
    throw null;
  }

  public final int getFlags() {
    int next = stateA + 27;
    stateB = next % 128;
    next = stateB + 81;
    stateA = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return this.flags;
  }

  public final byte[] getNonce() {
    int next = stateA + 31;
    stateB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    if (this.nonce == null || this.nonce.length <= 0) {
      char[] alphabet = CardUtils.alphabet;
      Random random = new SecureRandom();
      byte[] bytes = new byte[4];
      random.nextBytes(bytes);
      next = CardUtils.seedB + 121;
      CardUtils.seedA = next % 128;
      if (next % 2 != 0) {
        int quotient = 84 / 0;
      }
      this.nonce = bytes;
      next = stateB + 49;
      stateA = next % 128;
    }

    return this.nonce;
  }

  public static String decodeLabel() {
    int next = stateB + 31;
    stateA = next % 128;
    next = stateA + 73;
    stateB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    char[] encoded = "©©©©©©©©©©".toCharArray();
    char[] map = digits;
    int gridSize = 1;
    char[] out = new char[encoded.length];
    next = stateA + 33;
    stateB = next % 128;

    for(int i = 0; i < encoded.length; i += 2) {
      int a1 = encoded[i];
      int b1 = encoded[i + 1];
      if (a1 == b1) {
          out[i] = (char)(a1 - 121);
          out[i + 1] = (char)(b1 - 121);
      } else {
        int row1 = a1 / gridSize;
        int col1 = a1 % gridSize;
        int row2 = b1 / gridSize;
        int col2 = b1 % gridSize;
        if (col2 == col1) {
          row1 = (row1 + gridSize - 1) % gridSize;
          row2 = (row2 + gridSize - 1) % gridSize;
          out[i] = map[row1 * gridSize + col1];
          out[i + 1] = map[row2 * gridSize + col2];
        } else if ((row1 == row2)) {
          col1 = (col1 + gridSize - 1) % gridSize;
          col2 = (col2 + gridSize - 1) % gridSize;
          out[i] = map[row1 * gridSize + col1];
          out[i + 1] = map[row2 * gridSize + col2];
        } else {
          out[i] = map[row1 * gridSize + col2];
          out[i + 1] = map[row2 * gridSize + col1];
        }
      }
    }

    String label = new String(out).intern();
    next = stateA + 53;
    stateB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return label;
  }

  public static final char[] digits = {'0'};

}
