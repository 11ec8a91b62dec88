package barcode.upcean;

public final class UPCEConverter extends UpcEanPatterns {

  public static final int[][] parityPatterns = {
          {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
          {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
  };

  /**
   * Expands a UPC-E value back into its full, equivalent UPC-A code value.
   *
   * @param upce  UPC-E code as string of digits
   * @return      equivalent UPC-A code as string of digits
   */
  public static String convertToUpcA(String upce) {
    // Needs at least 7 characters. Character 6 picks the expansion rule, and an 8th character, if
    // present, is appended unchanged. Example: "0123453" ends in '3', giving "0" + "123" + "00000"
    // + "45" = "012300000045".
    char lastChar = upce.charAt(6);
    StringBuilder result = new StringBuilder(12);
    result.append(upce.charAt(0));
    switch (lastChar) {
      case '0':
      case '1':
      case '2':
        result.append(upce, 1, 3);
        result.append(lastChar);
        result.append("0000");
        result.append(upce, 3, 6);
        break;
      case '3':
        result.append(upce, 1, 4);
        result.append("00000");
        result.append(upce, 4, 6);
        break;
      case '4':
        result.append(upce, 1, 5);
        result.append("00000");
        result.append(upce.charAt(5));
        break;
      default:
        result.append(upce, 1, 6);
        result.append("0000");
        result.append(lastChar);
        break;
    }
    if (upce.length() >= 8) {
      result.append(upce.charAt(7));
    }
    return result.toString();
  }
}
