/*
 * Encodes an EAN-13 digit string as a 95-entry boolean module row. A 12-digit input gets its check
 * digit appended, a 13-digit input must already pass the checksum, and any other length is
 * rejected. The row is then filled in order: start guard, six left digits, middle guard, six right
 * digits and end guard, with each appendPattern return advancing pos.
 */
package barcode.upcean;

import com.google.zxing.FormatException;

import java.util.Collections;
import java.util.Set;

import barcode.BarcodeFormat;

/**
 * This object renders an EAN13 code as a row of bars and spaces.
 *
 */
public final class EAN13Writer extends UPCEANWriter {

  @Override
  public boolean[] encode(String contents) {
    int length = contents.length();
    switch (length) {
      case 12:
        // No check digit present, calculate it and add it
        int check;
        try {
          check = UpcEanPatterns.computeChecksum(contents);
        } catch (FormatException fe) {
          throw new IllegalArgumentException(fe);
        }
        // Appending the int adds its decimal text, so the string reaches 13 characters.
        contents += check;
        break;
      case 13:
        try {
          if (!UpcEanPatterns.checksumValid(contents)) {
            throw new IllegalArgumentException("Contents do not pass checksum");
          }
        } catch (FormatException fe) {
          throw new IllegalArgumentException("Illegal contents");
        }
        break;
      default:
        throw new IllegalArgumentException("Requested contents should be 12 or 13 digits long, but got " + length);
    }

    BaseCodeWriter.checkNumeric(contents);

    // The first digit gets no pattern of its own; it is carried only by which pattern set digits
    // 1-6 use.
    int firstDigit = Character.digit(contents.charAt(0), 10);
    int parities = FirstDigitParity.parities[firstDigit];
    boolean[] result = new boolean[95];
    int pos = 0;

    pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.startEndPattern, true);
    // Parity bits taken from the first digit pick L or G patterns for digits 1-6
    for (int i = 1; i <= 6; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      // Bit 5 of parities governs digit 1 and bit 0 governs digit 6; a set bit shifts the index by
      // 10 into the second pattern set, so for example digit 3 uses lgPatterns[13].
      if ((parities >> (6 - i) & 1) == 1) {
        digit += 10;
      }
      pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.lgPatterns[digit], false);
    }

    pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.middlePattern, false);

    for (int i = 7; i <= 12; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.lPatterns[digit], true);
    }
    BaseCodeWriter.appendPattern(result, pos, UpcEanPatterns.startEndPattern, true);

    return result;
  }

  @Override
  public Set getSupportedWriterFormats() {
    return Collections.singleton(BarcodeFormat.EAN_13);
  }
}
