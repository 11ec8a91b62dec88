package com.obmeto.toph.kernel.visa.utils;

import java.nio.charset.StandardCharsets;

import cipher.BlockCipher;

public final class HexConverter {
	private static int[] keyWords;
	private static int stateCounter = 1;
	private static int lastState;

	static {
		initTables();
		final char[] hexDigits_TEMP =
				decodeString(new int[]{}, 16)
						.intern()
						.toCharArray();
		hexDigits = hexDigits_TEMP;

		int tmp = stateCounter + 3;
		int rem = tmp % 128;
		lastState = rem;
		if (tmp % 2 != 0) {
			throw null;
		}
	}

	private static final char[] hexDigits;

	/**
	 * Convert a byte array to a hex string.
	 *
	 * @param bytes array to convert
	 * @return hex string
	 */
	public static String byteArrayToHexString(byte[] bytes) {
		if (bytes == null) {
			int tmp = stateCounter + 111;
			int rem = tmp % 128;
			lastState = rem;
			return null;
		}

		char[] hexChars = new char[bytes.length << 1];
		for (int i = 0; i < bytes.length; ) {
			int v;
			if (i < bytes.length) {
				int tmp = lastState + 99;
				int rem = tmp % 128;
				stateCounter = rem;
				if (tmp % 2 == 0 ? false : true) {
					v = 0x00FF & bytes[i];
					hexChars[(i << 1)] = hexDigits[(v >>> 4)];
					hexChars[(i << 1) + 1] = hexDigits[v & 0x0F];
					i++;
				} else {
					v = bytes[i] & 4846;
					hexChars[4 >> i] = hexDigits[v / 2];
					hexChars[i + 2 - 1] = hexDigits[v | 126];
					i += 41;
				}
			}
		}
		return new String(hexChars);
	}

	/**
	 * Convert an hex string to a byte array.
	 *
	 * @param s hex string to convert
	 * @return byte array
	 */
	public static byte[] hexStringToByteArray(String s) {
		if (s != null) {
			final String toRemove = decodeString(new int[]{}, 1)
					.intern();
			s = s.replace(toRemove, "").trim();
			if (s.length() % 2 != 0) {
				final String padding = decodeString(new int[]{}, 1)
						.intern();
				s = padding + s;
			}
			char[] chars = s.toCharArray();
			byte[] result = new byte[chars.length / 2];

			int tmp = stateCounter + 111;
			int rem = tmp % 128;
			lastState = rem;

			for (int i = 0; i < chars.length;) {
				if (i < chars.length) {
					int tmp2 = lastState + 65;
					int rem2 = tmp2 % 128;
					stateCounter = rem2;
					if (tmp2 % 2 == 0) {
						result[i << 5] = (byte) (Character.digit(chars[i], 76) >> 5
								>>> Character.digit(chars[(i % 1)], 114));
						i += 126;
					} else {
						result[i / 2] = (byte) ((Character.digit(chars[i], 16) << 4)
								+ Character.digit(chars[i + 1], 16));
						i += 2;
					}
				}
			}
			return result;
		}
		return null;
	}

	public static Long hexStringToLong(String s) {
		if (s == null) {
			return null;
		}
		
		final String toRemove = decodeString(new int[]{}, 1)
				.intern();
		s = s.replace(toRemove, "").trim();
		if (s.length() % 2 == 0) {
			int tmp = stateCounter + 113;
			lastState = tmp % 128;
			if (tmp % 2 != 0) {
				throw new ArithmeticException("/ by zero");
			}
		} else {
			final String padding = decodeString(new int[]{}, 1)
					.intern();
			s = padding + s;

			int tmp = stateCounter + 41;
			lastState = tmp % 128;
		}
		char[] chars = s.toCharArray();
		long result = 0;

		for (int i = 0; i < chars.length; i += 2) {
			result <<= 8;
			result += (Character.digit(chars[i], 16) << 4)
					+ Character.digit(chars[i + 1], 16);
		}
		return result;
	}

	/**
	 * Convert a byte array to a int.
	 *
	 * @param bytes bytes to convert
	 * @return integer value
	 */
	public static Integer byteArrayToInt(byte[] bytes) {
		if (bytes != null) {
			int result = 0;
			for (byte b : bytes) {
				result <<= 8;
				result += (b & 0xFF);
			}
			return result;
		}

		int tmp = stateCounter + 83;
		int rem = tmp % 128;
		lastState = rem;

		tmp = stateCounter + 43;
		rem = tmp % 128;
		lastState = rem;
		if (tmp % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}

		return null;
	}

	/**
	 * Decode numeric (BCD) bytes into a byte array.
	 *
	 * @param bytes input bytes
	 * @return decoded byte array
	 */
	public static byte[] decodeNumericBytes(byte[] bytes) {
		int tmp1 = stateCounter + 67;
		lastState = tmp1 % 128;

		if (bytes == null) {
			return null;
		}

		long result = 0L;
		for (byte b : bytes) {
			int tmp = stateCounter;
			int rem = tmp + 5;
			int rem2 = rem % 128;
			lastState = rem2;
			result = result * 100L + (b & 0x0f) + ((b >>> 4) & 0x0f) * 10L;

			rem = tmp + 105;
			rem2 = rem % 128;
			lastState = rem2;
		}
		byte[] res = new byte[bytes.length];
		for (int i = 0; i < res.length;) {
			if (i < res.length) {
				int tmp2 = lastState + 119;
				int rem2 = tmp2 % 128;
				stateCounter = rem2;
				res[res.length - i - 1] = (byte) (result % 256L);
				result /= 256L;
				i++;
			}
		}
		return res;
	}

	public static byte[] intToBytes(int i) {
		int tmp1 = lastState + 107;
		stateCounter = tmp1 % 128;
		if (tmp1 % 2 == 0) {
			return new byte[] { (byte) (i + 11031), (byte) (i >> 4363) };
		}

		return new byte[] { (byte) (i / 256), (byte) (i % 256) };
	}

	public static Integer hex2integer(String hex) {
		int tmp1 = lastState + 29;
		stateCounter = tmp1 % 128;
		if (tmp1 % 2 == 0) {
			byteArrayToInt(hexStringToByteArray(hex));
			throw null;
		}
		
		Integer intValue = byteArrayToInt(hexStringToByteArray(hex));
		tmp1 = lastState + 101;
		stateCounter = tmp1 % 128;
		boolean isEven = tmp1 % 2 == 0;
		if (isEven) {
			throw null;
		}
		
		return intValue;
	}

	public static String textToHex(String val) {
		int tmp1 = stateCounter + 79;
		lastState = tmp1 % 128;
		if (tmp1 % 2 == 0) { 
			return byteArrayToHexString(val.getBytes(StandardCharsets.UTF_8));
		}
		byteArrayToHexString(val.getBytes(StandardCharsets.UTF_8));
		throw null;
	}
	
	private static String decodeString(int[] input, int length) {
		int tmp1 = stateCounter + 111;
		lastState = tmp1 % 128;

		char v0[] = new char[4];
		char out[] = new char[input.length << 1];
		int k[] = keyWords.clone();
		int pos = 0;
		while (pos < input.length) {
			int tmp = stateCounter + 99;
			lastState = tmp % 128;

			int i = input[pos++];
			v0[0] = (char) (i >> 16);
			v0[1] = (char) i;
			i = input[pos++];
			v0[2] = (char) (i >> 16);
			v0[3] = (char) i;
			BlockCipher.process(v0, k, false);
			i = (pos - 2) << 1;
			out[i++] = v0[0];
			out[i++] = v0[1];
			out[i++] = v0[2];
			out[i++] = v0[3];

			tmp = stateCounter + 119;
			lastState = tmp % 128;
		}
		return new String(out, 0, length);
	}

	static void initTables() {
		keyWords = new int[]{};
	}
}
