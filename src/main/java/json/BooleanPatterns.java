/*
 * Case-insensitive whole-string patterns for common spellings of true and false, such as "Yes" or
 * "0".
 */
package json;

import java.util.regex.Pattern;

public interface BooleanPatterns {

	public static final Pattern truePattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

	public static final Pattern falsePattern = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);
}
