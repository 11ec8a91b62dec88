package nspkterminal;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import ru.jalnovio.mirKernel.APDUHandler;
import util.ProfileScanner;

/** A MIR card read through the MIR kernel with the terminal profile the app ships. */
public class MirCardReadingTest {

	private final TransactionProcessing processing = new TransactionProcessing();
	private Properties terminal;

	/** A contactless MIR card: PPSE, SELECT, GPO, READ RECORD and GENERATE AC answered as a card does. */
	private static byte[] card(byte[] command) {
		String c = hex(command);
		if (c.startsWith("00A404000E325041592E")) {
			String app = "4F07A0000006581010" + "870101" + "500454455354";
			String entry = "61" + length(app) + app;
			String directory = "BF0C" + length(entry) + entry;
			String fci = "840E325041592E5359532E4444463031" + "A5" + length(directory) + directory;
			return bytes("6F" + length(fci) + fci + "9000");
		}
		if (c.startsWith("00A40400")) return bytes("6F1A8407A0000006581010A50F5004544553549F38069F02069F37049000");
		if (c.startsWith("80A80000")) return bytes("770E82021980940808010100100102009000");
		if (c.startsWith("00B2010C")) {
			return bytes("70345712" + "5413330089600010D2512201000000000000"
					+ "5A0854133300896000105F24032512319F080200028C099F02069F03069F37049000");
		}
		if (c.startsWith("00B20114") || c.startsWith("00B20214")) return bytes("700C8E0A00000000000000001F009000");
		if (c.startsWith("80AE")) {
			return bytes("771E9F2701809F360200019F260811223344556677889F1007060A00000000009000");
		}
		return bytes("6A82");
	}

	@Before
	public void setUp() throws Exception {
		terminal = ProfileScanner.getTerminalProperties("terminal_01",
				ProfileScanner.scanTerminalProfiles(new FileInputStream("src/main/assets/mirTerminalProfiles.xml")));
		terminal.setProperty("5F2A", "0643");
	}

	private TransactionResult pay(String amount) {
		terminal.setProperty("9F02", amount);
		processing.setTerminalProperties(terminal);
		APDUHandler reader = MirCardReadingTest::card;
		processing.processTransaction(reader, null, true, null);
		return processing.getTransactionResult();
	}

	@Test
	public void smallPaymentGoesOnlineWithTheCardData() {
		TransactionResult result = pay("000000001500");
		assertEquals(2, result.getOutcome());
		assertEquals("5413330089600010", result.getPan());
	}

	@Test
	public void paymentAboveTheCvmLimitAsksForACardholderCheck() {
		TransactionResult result = pay("000000200000");
		assertEquals(8, result.getOutcome());
		assertEquals(63, result.getCvmOutcome());
	}

	private static String length(String value) {
		return String.format("%02X", value.length() / 2);
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02X", x));
		return s.toString();
	}

	private static byte[] bytes(String h) {
		byte[] b = new BigInteger("10" + h, 16).toByteArray();
		byte[] out = new byte[h.length() / 2];
		System.arraycopy(b, 1, out, 0, out.length);
		return out;
	}
}
