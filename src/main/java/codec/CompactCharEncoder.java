/*
 * Maps each character either to a single value or to a prefix value (0, 1 or 2) plus a second
 * value, and returns how many values it appended; groups are two values long. For example, 'a'
 * gives 14 and '#' gives 1 then 2.
 */
package codec;

import encoding.CharEncoder;

public final class CompactCharEncoder extends CharEncoder {
	@Override
	public final int encodeChar(char c, StringBuilder sb) {
		if (c == ' ') {
			sb.append((char) 3);
			return 1;
		}
		if (c >= '0' && c <= '9') {
			sb.append((char) ((c - '0') + 4));
			return 1;
		}
		if (c >= 'a' && c <= 'z') {
			sb.append((char) ((c - 'a') + 14));
			return 1;
		}
		if (c < ' ') {
			sb.append((char) 0);
			sb.append(c);
			return 2;
		}
		if (c <= '/') {
			sb.append((char) 1);
			sb.append((char) (c - '!'));
			return 2;
		}
		if (c <= '@') {
			sb.append((char) 1);
			sb.append((char) ((c - ':') + 15));
			return 2;
		}
		if (c >= '[' && c <= '_') {
			sb.append((char) 1);
			sb.append((char) ((c - '[') + 22));
			return 2;
		}
		if (c == '`') {
			sb.append((char) 2);
			sb.append((char) 0);
			return 2;
		}
		if (c <= 'Z') {
			sb.append((char) 2);
			sb.append((char) ((c - 'A') + 1));
			return 2;
		}
		// After the 2 prefix, '{' maps to 27, so 127 maps to 31.
		if (c <= 127) {
			sb.append((char) 2);
			sb.append((char) ((c - '{') + 27));
			return 2;
		}
		// Characters above 127 get a 1/30 prefix and are encoded shifted down by 128
		sb.append((char) 1);
		sb.append((char) 30);
		// For example, char 128 + 'a' appends 1, 30, 14 and returns 3.
		return encodeChar((char) (c - 128), sb) + 2;
	}

	@Override
	public final int getBlockSize() {
		return 2;
	}
}
