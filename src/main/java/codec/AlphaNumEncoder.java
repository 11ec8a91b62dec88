/*
 * Turns characters into values three at a time and writes each full group through
 * CharEncoder.writeTriplet. encode stops early when findBreakOpportunity reports a position other
 * than the block size of 3. finish then moves pos back past the values not yet written and may
 * write codeword 254.
 */
package codec;

import app.util.AppUtils;

import encoding.CharEncoder;

public final class AlphaNumEncoder extends CharEncoder {
	@Override
	public final void encode(EncodingContext encodingContext) {
		StringBuilder sb = new StringBuilder();
		while (encodingContext.hasMoreCharacters()) {
			char c = encodingContext.getCurrentChar();
			encodingContext.pos++;
			encodeChar(c, sb);
			if (sb.length() % 3 == 0) {
				CharEncoder.writeTriplet(encodingContext, sb);
				// A result other than 3 sets newEncoding to 0 and leaves the loop right after a
				// full triplet has been written.
				if (AppUtils.findBreakOpportunity(encodingContext.message, encodingContext.pos, getBlockSize()) != getBlockSize()) {
					encodingContext.newEncoding = 0;
					break;
				}
			}
		}
		finish(encodingContext, sb);
	}

	@Override
	public final int encodeChar(char c, StringBuilder sb) {
		if (c == '\r') {
			sb.append((char) 0);
		} else {
			if (c == ' ') {
				sb.append((char) 3);
			} else if (c == '*') {
				sb.append((char) 1);
			} else if (c == '>') {
				sb.append((char) 2);
			} else if (c >= '0' && c <= '9') {
				// Digits map to 4–13 and letters to 14–39; for example, '7' gives 11 and 'C' gives
				// 16.
				sb.append((char) ((c - '0') + 4));
			} else {
				if (c < 'A' || c > 'Z') {
					AppUtils.throwIllegalCharacter(c);
					throw null;
				}
				sb.append((char) ((c - 'A') + 14));
			}
		}
		return 1;
	}

	@Override
	public final void finish(EncodingContext encodingContext, StringBuilder sb) {
		encodingContext.updateSymbolInfo(encodingContext.getCodewordCount());
		int length = encodingContext.symbolInfo.dataCapacity - encodingContext.getCodewordCount();
		int length2 = sb.length();
		encodingContext.pos -= length2;
		// 254 is skipped only when the characters left equal the free codewords and both are at
		// most one, for example one of each.
		if ((encodingContext.message.length() - encodingContext.skipAtEnd) - encodingContext.pos > 1 || length > 1 || (encodingContext.message.length() - encodingContext.skipAtEnd) - encodingContext.pos != length) {
			encodingContext.writeCodeword((char) 254);
		}
		if (encodingContext.newEncoding < 0) {
			encodingContext.newEncoding = 0;
		}
	}

	@Override
	public final int getBlockSize() {
		return 3;
	}
}
