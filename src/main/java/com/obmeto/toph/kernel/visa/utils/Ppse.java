package com.obmeto.toph.kernel.visa.utils;

import com.obmeto.toph.flow.nfc.PaymentNetwork;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;
import com.obmeto.toph.kernel.visa.Utils;

import java.util.List;

public class Ppse {
	private static int stateCounter = 1;
	private static int lastState;

	private static long xorKey = -1912628492624759979L;

	public static String getAidFromPpse(byte[] ppseSelectRes) {
		int tmp = lastState + 101;
		stateCounter = tmp % 128;
		if (tmp % 2 != 0) {
			return findBestApp(getBF0C(ppseSelectRes));
		}
		findBestApp(getBF0C(ppseSelectRes));
		throw null;
	}

	public static BerTlv getBF0C(byte[] ppseSelectRes) {
		List<BerTlv> tags = new BerTlvParser().parse(ppseSelectRes, 0, ppseSelectRes.length).getList();
		BerTlv fci = Utils.getTag(tags, 0x6f);
		List<BerTlv> fciTags = fci.getValues();
		BerTlv proOutData = Utils.getTag(fciTags, 0xa5);
		List<BerTlv> proOutDataTags = proOutData.getValues();
		BerTlv bf0c = Utils.getTag(proOutDataTags,
				HexConverter.hexStringToByteArray(decodeString("").intern())
		);

		int tmp = stateCounter + 105;
		lastState = tmp % 128;
		return bf0c;
	}

	public static String findBestApp(BerTlv bf0c) {
		List<BerTlv> appList = bf0c.getValues();
		int bestPriority = Integer.MAX_VALUE;
		int bestItem = 0;

		for (int i = 0; i < appList.size(); i++) {
			List<BerTlv> appListItem = appList.get(i).getValues();
			BerTlv priorityTag = Utils.getTag(appListItem, 0x87);
			if (priorityTag != null) {
				int tmp = lastState + 43;
				stateCounter = tmp % 128;
				int priority = priorityTag.getIntValue() & 0x0F;

				/**
				 * V jednotlivých položkách vybrat tu s nejnižší prioritou.
				 */
				if (priority < bestPriority && priority > 0) {
					PaymentNetwork pn;
					tmp = stateCounter + 11;
					lastState = tmp % 128;
					if (tmp % 2 == 0) {
						BerTlv tag = Utils.getTag(appListItem, 0x4f);
						String hex = tag.getHexValue();
						pn = PaymentNetwork.get(getRid(hex));
					} else {
						BerTlv tag = Utils.getTag(appListItem, 0x2a);
						String hex = tag.getHexValue();
						pn = PaymentNetwork.get(getRid(hex));
					}
					if (pn == PaymentNetwork.VISA_INT_1) {
						bestPriority = priority;
						bestItem = i;
					}
				}
			}
		}

		BerTlv adf = Utils.getTag(appList.get(bestItem).getValues(), 0x4f);
		String hexValue = adf.getHexValue();

		int tmp = stateCounter + 47;
		lastState = tmp % 128;
		if (tmp % 2 != 0) {
			throw null;
		}

		return hexValue;
	}

	public static String getRid(String aid) {
		int tmp = stateCounter + 59;
		lastState = tmp % 128;
		if (tmp % 2 != 0 ? aid.length() < 18 : aid.length() < 10) {
			return null;
		}
		String rid = aid.substring(0, 10);
		tmp = stateCounter + 41;
		lastState = tmp % 128;
		if (tmp % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}

		return rid;
	}

	private static String decodeString(String s) {
		int tmp = stateCounter;
		int rem = tmp + 7;
		lastState = rem % 128;

		char[] src = (s != null) ? s.toCharArray() : null;
		char key = src[0];
		char[] dst = new char[src.length - 1];

		rem = stateCounter + 25;
		lastState = rem % 128;

		for (int i = 1; i < src.length;) {
			if (i < src.length) {
				dst[i - 1] = (char) (src[i] ^ (i * key) ^ xorKey);
				i++;
			}
		}
		return new String(dst);
	}
}
