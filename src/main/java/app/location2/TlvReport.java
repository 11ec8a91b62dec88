package app.location2;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.LocationSettingsRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import ru.jalnovio.nspkutils.iso7816.SmartCardException;

import app.tink.t_2;
import codec.BitSetCodec;
import i8.f_2;
import i8.o_2;
import i8.p;
import l7.m_2;
import app.util.x_2;
import n7.a_2;
import n7.i_2;
import emv.kernel.KvrFlags;
import emv.kernel.OutcomeParams;

/**
 * Holds a payload whose meaning depends on {@link #kind}.
 */
public final class TlvReport implements m_2, t_2 {
    /**
     * What payload holds depends on kind. Kind 1 holds a String prefix for log lines, kind 3 holds
     * a List of Locale, and other byte-array kinds hold the value built from a 32-byte key. Other
     * uses hold a LocationSettingsRequest or an OutcomeParams. Each method casts payload to the
     * type it expects and throws ClassCastException on any other.
     */
    public final Object payload;
    public final int kind;

    public TlvReport(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Returns an empty string for null, so a missing field prints as blank.
     */
    public static String formatByte(final Byte value) {
        if (value == null) return "";
        return BitSetCodec.encodeByte(value);
    }

    public static String formatBytes(final byte[] value) {
        if (value == null) return "";
        return BitSetCodec.encodeBytes(value);
    }

    /**
     * Sets kind 1 with a String payload used as the log prefix. For example, UID 10123, PID 4567
     * and tag "Net" give "UID: [10123]  PID: [4567] Net".
     */
    public TlvReport(String tag) {
        this.kind = 1;
        int myUid = android.os.Process.myUid();
        int myPid = android.os.Process.myPid();
        StringBuilder builder = new StringBuilder(39);
        builder.append("UID: [");
        builder.append(myUid);
        builder.append("]  PID: [");
        builder.append(myPid);
        builder.append("] ");
        String prefix = String.valueOf(builder.toString());
        this.payload = tag.length() != 0 ? prefix.concat(tag) : new String(prefix);
    }

    /**
     * Returns "prefix : message". When args cannot be formatted, the failure is logged and the
     * args are appended in brackets instead. For example, "x %d" with arg "a" becomes "x %d [a]".
     */
    public static String format(String prefix, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                String text = String.valueOf(message);
                Log.e("PlayCore", text.length() != 0 ? "Unable to format ".concat(text) : new String("Unable to format "), e);
                String join = TextUtils.join(", ", args);
                // The 3 extra characters cover " [" and "]". In the final capacity below, the 3
                // covers " : ".
                int capacity = String.valueOf(message).length() + 3 + String.valueOf(join).length();
                StringBuilder builder = new StringBuilder(capacity);
                builder.append(message);
                builder.append(" [");
                message = "]";
                builder.append(join);
                builder.append(message);
                message = builder.toString();
            }
        }
        int capacity = String.valueOf(prefix).length() + 3 + String.valueOf(message).length();
        StringBuilder result = new StringBuilder(capacity);
        result.append(prefix);
        result.append(" : ");
        result.append(message);
        return result.toString();
    }

    public final void logError(Exception exception, String message, Object... args) {
        // Level 6 is Log.ERROR. The message is only formatted when error logging is enabled for
        // the "PlayCore" tag.
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", format((String) this.payload, message, args), exception);
        }
    }

    /**
     * Kind 3 reads language codes. Every other kind requires exactly 32 bytes and throws
     * IllegalArgumentException otherwise.
     */
    public TlvReport(byte[] bytes, int kind) {
        this.kind = kind;
        if (kind != 3) {
            int length = bytes.length;
            if (length != 32) {
                throw new IllegalArgumentException(String.format("Given public key's length is not %s.", new Object[]{32}));
            }
            this.payload = new x_2(bytes, length);
            return;
        }
        // Kind 3 needs an even length from 2 to 8, which gives one to four two-letter codes.
        if (bytes.length < 2 || bytes.length > 8 || bytes.length % 2 != 0) {
            throw new SmartCardException("Array length must be an even number between 2 (inclusive) and 8 (inclusive). Length=" + bytes.length);
        }
        this.payload = new ArrayList();
        int count = bytes.length / 2;
        for (int index = 0; index < count; index++) {
            // Each pair of bytes is read as two chars. For example, the bytes 'e','n','d','e' give
            // the locales "en" and "de", in the same order.
            int offset = index * 2;
            ((List) this.payload).add(new Locale(String.valueOf((char) bytes[offset]) + String.valueOf((char) bytes[offset + 1])));
        }
    }

    public final void logAtLevel(int level, String message, Object[] args) {
        if (Log.isLoggable("PlayCore", level)) {
            Log.i("PlayCore", format((String) this.payload, message, args));
        }
    }

    @Override
    public final void g(com.google.android.gms.common.api.a_2.e_2 client, Object completion) throws RemoteException {
        LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest) this.payload;
        a_2 gmsClient = (o_2) client;
        u8.i_2 taskSource = (u8.i_2) completion;

        LocationSettingsClient.SettingsResultCallback callback = new LocationSettingsClient.SettingsResultCallback(taskSource);
        if (gmsClient.isConnected()) {
            i_2.b(locationSettingsRequest != null, "locationSettingsRequest can't be null nor empty.");
            ((f_2) gmsClient.u()).o(locationSettingsRequest, new p(callback));
            return;
        }
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }

    /**
     * Requires a kind 3 payload. Locales are printed in list order, which is the order of
     * preference.
     */
    public final void printLanguages(final PrintWriter print, final int indentSize) {
        final String indent = BitSetCodec.indent(indentSize);
        print.println(indent + "Language Preference (in order of preference):");
        final String itemIndent = BitSetCodec.indent(indentSize + 2);

        for (final Locale locale : ((List<Locale>) payload)) {
            final String language = locale.getDisplayLanguage(Locale.ENGLISH);
            // A locale with no English display name is printed without the bracketed suffix.
            final String suffix = "".equals(language) ? "" : " (" + language + ")";
            print.println(itemIndent + "Language: " + locale + suffix);
        }
    }

    /**
     * Requires an OutcomeParams payload. A null field, and any name not listed here, returns an
     * empty string.
     */
    public final String getFieldValue(final String name) {
        switch (name) {
            case "Outcome Status":
                return formatByte(((OutcomeParams) payload).outcomeStatus);
            case "Final Outcome":
                return formatByte(((OutcomeParams) payload).finalOutcome);
            case "Outcome CVM":
                return formatByte(((OutcomeParams) payload).outcomeCvm);
            case "DF70":
                return formatBytes(((OutcomeParams) payload).tagDF70);
            case "Outcome Message":
                return formatByte(((OutcomeParams) payload).outcomeMessage);
            case "9F09":
                // Integer.toHexString gives lowercase and no leading zeros, so one zero is added
                // when needed to make an even number of digits. For example, 0x120 gives "0120".
                if (((OutcomeParams) payload).tag9F09 != null) {
                    String hexString = Integer.toHexString(((OutcomeParams) payload).tag9F09);
                    if ((hexString.length() % 2) != 0) {
                        hexString = "0" + hexString;
                    }
                    return hexString;
                }
                return "";
            case "9F02":
                return formatBytes(((OutcomeParams) payload).tag9F02);
            case "9F03":
                return formatBytes(((OutcomeParams) payload).tag9F03);

            case "9F07":
                return formatBytes(((OutcomeParams) payload).tag9F07);
            case "9F35":
                return formatBytes(((OutcomeParams) payload).tag9F35);
            case "9F34":
                return formatBytes(((OutcomeParams) payload).tag9F34);
            case "57":
                return formatBytes(((OutcomeParams) payload).tag57);
            case "5A":
                return ((OutcomeParams) payload).tag5A;
            case "84":
                return formatBytes(((OutcomeParams) payload).tag84);
            case "95":
                return formatBytes(((OutcomeParams) payload).tag95);
            case "9A":
                return formatBytes(((OutcomeParams) payload).tag9A);
            case "9C":
                return formatBytes(((OutcomeParams) payload).tag9C);
            case "9F37":
                return formatBytes(((OutcomeParams) payload).tag9F37);
            case "5F34":
                return formatByte(((OutcomeParams) payload).tag5F34);
            case "9F36":
                if (((OutcomeParams) payload).tag9F36 != null) {
                    // Pads to at least four digits. For example, 0x1A gives "001a".
                    String hexString = Integer.toHexString(((OutcomeParams) payload).tag9F36);
                    // Left-pad with zeros to four hex digits
                    if (hexString.length() < 4) {
                        for (int length = hexString.length(); length < 4; length++) {
                            hexString = "0" + hexString;
                        }
                    }
                    return hexString;
                }
                return "";
            case "9F26":
                return formatBytes(((OutcomeParams) payload).tag9F26);
            case "82":
                return formatBytes(((OutcomeParams) payload).tag82);
            case "9F19":
                return ((OutcomeParams) payload).tag9F19;
            case "9F1A":
                return formatBytes(((OutcomeParams) payload).tag9F1A);
            case "50":
                return ((OutcomeParams) payload).tag50;
            case "5F20":
                return ((OutcomeParams) payload).tag5F20;
            case "9F4C":
                return formatBytes(((OutcomeParams) payload).tag9F4C);
            case "9F10":
                return formatBytes(((OutcomeParams) payload).tag9F10);
            case "9F11":
                if (((OutcomeParams) payload).tag9F11 != null) {
                    String hexString = Integer.toHexString(((OutcomeParams) payload).tag9F11);
                    if ((hexString.length() % 2) != 0) {
                        hexString = "0" + hexString;
                    }
                    return hexString;
                }
                return "";
            case "9F12":
                return ((OutcomeParams) payload).tag9F12;
            case "9F27":
                return formatByte(((OutcomeParams) payload).tag9F27);
            case "9F24":
                // This tag is never read from the payload, so it always returns an empty string.
                return formatBytes(null);
            case "DF71" :
                return formatBytes(((OutcomeParams) payload).tagDF71);
            case "DF73" :
                return formatBytes(((OutcomeParams) payload).tagDF73);
            case "DF74" :
                KvrFlags kvrFlags = ((OutcomeParams) payload).kvrFlags;
                if (kvrFlags != null) {
                    kvrFlags.toBytes();
                    return formatBytes( kvrFlags.toBytes());
                }
                return "";
            case "9F70":
                return formatBytes(((OutcomeParams) payload).tag9F70);
            case "9F71":
                return formatBytes(((OutcomeParams) payload).tag9F71);
        }

        return "";
    }

    @Override
    public String toString() {
        // Only kind 3 has a custom text, which is the language list. Other kinds fall back to
        // Object.toString.
        switch (this.kind) {
            case 3:
                StringWriter sw;
                sw = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(sw);
                printLanguages(printWriter, 0);

                return sw.toString();
            default:
                return super.toString();
        }
    }
}
