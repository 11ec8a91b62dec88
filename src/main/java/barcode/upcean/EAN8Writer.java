/*
 * Encodes an EAN-8 digit string as a 67-entry boolean module row. Seven digits get a computed
 * check digit appended, eight must already pass the checksum, and other lengths are rejected.
 * Between the start, middle and end guards it draws four digits per half, all from lPatterns with
 * no parity selection, and the two halves differ only in the starting color flag.
 */
package barcode.upcean;

import com.google.zxing.FormatException;

import java.util.Collections;
import java.util.Set;

import barcode.BarcodeFormat;

/**
 * This object renders an EAN8 code as a row of bars and spaces.
 *
 */
public final class EAN8Writer extends UPCEANWriter {

  @Override
  public boolean[] encode(String contents) {
    int length = contents.length();
    switch (length) {
      case 7:
        // No check digit present, calculate it and add it
        int check;
        try {
          check = UpcEanPatterns.computeChecksum(contents);
        } catch (FormatException fe) {
          throw new IllegalArgumentException(fe);
        }
        contents += check;
        break;
      case 8:
        try {
          // A checksum FormatException is rethrown as IllegalArgumentException, so callers see
          // only that exception type.
          if (!UpcEanPatterns.checksumValid(contents)) {
            throw new IllegalArgumentException("Contents do not pass checksum");
          }
        } catch (FormatException fe) {
          throw new IllegalArgumentException("Illegal contents");
        }
        break;
      default:
        throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + length);
    }

    checkNumeric(contents);

    boolean[] result = new boolean[67];
    int pos = 0;
    pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.startEndPattern, true);

    for (int i = 0; i <= 3; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.lPatterns[digit], false);
    }

    pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.middlePattern, false);

    // Digits 4-7 include the check digit, so the string must be 8 long by this point.
    for (int i = 4; i <= 7; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.lPatterns[digit], true);
    }
    BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.startEndPattern, true);

    return result;
  }

  @Override
  public Set getSupportedWriterFormats() {
    return Collections.singleton(BarcodeFormat.EAN_8);
  }

}
