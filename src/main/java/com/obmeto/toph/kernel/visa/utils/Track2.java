package com.obmeto.toph.kernel.visa.utils;

import java.util.Arrays;
import ru.jalnovio.mpos.utils.BytesUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data in track 2 format.
 */
public class Track2 {
	private static int stateCounter = 1;
	private static int lastState;

	static {
		initTables();
		trackPattern = Pattern.compile(decodeString('\0', 50, 39).intern());

		int tmp = stateCounter;
		tmp += 51;
		lastState = tmp % 128;
		if (lastState % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	private String pan;
	private String expirationDate;
	private String serviceCode;

	public Track2(byte[] plainSensitiveStream) {
		if (plainSensitiveStream == null) {
			throw new NullPointerException(decodeString('\0', 0, 24).intern());
		}
		String streamStr = BytesUtils.bytesToStringNoSpace(plainSensitiveStream);
		Matcher m = trackPattern.matcher(streamStr);
		if (!(m.find())) {
			throw new IllegalStateException(decodeString('\0', 24, 26).intern() + streamStr);
		}
		pan = m.group(1);
		expirationDate = m.group(2);
		serviceCode = m.group(3);
	}

	public String getPan() {
		int tmp = stateCounter + 69;
		lastState = tmp % 128;

		tmp = lastState + 75;
		stateCounter = tmp % 128;
		return pan;
	}

	public String getExpirationDate() {
		int tmp = stateCounter;
		int rem = tmp + 5;
		lastState = rem % 128;

		rem = tmp + 115;
		lastState = rem % 128;
		if (lastState % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}

		return expirationDate;
	}

	public String getServiceCode() {
		int tmp = stateCounter + 37;
		lastState = tmp % 128;

		tmp = lastState + 5;
		stateCounter = tmp % 128;

		return serviceCode;
	}

	public boolean panEquals(byte[] panBytes) {
		String panStr = pan;
		if (pan.length() % 2 != 0) {
			panStr += "F";
			int rem = lastState;
			rem += 39;
			stateCounter = rem % 128;
		} else {
			int tmp2 = stateCounter + 51;
			lastState = tmp2 % 128;
			if (tmp2 % 2 != 0) {
				throw null;
			}

		}
		byte[] panBits = HexConverter.hexStringToByteArray(panStr);

		boolean equals = Arrays.equals(panBits, panBytes);
		int rem = stateCounter + 15;
		lastState = rem % 128;

		return equals;
	}

	private static final Pattern trackPattern;

	private static long xorKey;
	private static char[] xorTable;

	private static String decodeString(char salt, int start, int length) {
		int tmp = lastState + 61;
		stateCounter = tmp % 128;

		char[] dst = new char[length];
		int i = 0;

		while (i < length) {
			dst[i] = (char) (xorTable[start + i] ^ (i * xorKey) ^ salt);
			i++;

			int rem = lastState + 55;
			stateCounter = rem % 128;
		}
		return new String(dst);
	}

	static void initTables() {
		xorKey = 2966880447913088000L;
		xorTable = new char[]{};
	}
}
