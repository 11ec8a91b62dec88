package app.text;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringCopies {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    Pattern.compile("");
  }

  public static String copyNonEmpty(String input) {
    StringBuilder builder = new StringBuilder(512);
    if (!TextUtils.isEmpty(input)) {
      builder.append(input);
    }
    return builder.toString();
  }
}
