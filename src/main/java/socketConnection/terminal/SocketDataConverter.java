package socketConnection.terminal;

import emv.TerminalProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import nspkterminal.TransactionResult;

import util.TerminalProfile;

/**
 * Text the test host and the terminal exchange: parameters as "TAG=VALUE" pairs separated by ';'
 * (values in hex); the result as "outcome=..;cvm=..;" followed by the reported objects.
 */
public final class SocketDataConverter {

    private SocketDataConverter() {
    }

    public static TerminalProfile parseTerminalInitParams(String params) {
        TerminalProfile profile = new TerminalProfile();
        Map<String, TerminalProperty> map = parseTransationParams(params);
        if (map != null) {
            profile.setTerminalPropertiesMap(map);
            for (TerminalProperty property : map.values()) {
                profile.getTerminalProperties().setProperty(property.getTag(), property.getValue());
            }
        }
        return profile;
    }

    /** Null for a null or empty text. */
    public static Map<String, TerminalProperty> parseTransationParams(String params) {
        if (params == null || params.trim().isEmpty()) {
            return null;
        }
        Map<String, TerminalProperty> result = new LinkedHashMap<>();
        for (String pair : params.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String tag = pair.substring(0, eq).trim();
                result.put(tag, new TerminalProperty(tag, pair.substring(eq + 1).trim()));
            }
        }
        return result;
    }

    public static String parseTransactionResult(TransactionResult result) {
        StringBuilder sb = new StringBuilder();
        sb.append("outcome=").append(result.getOutcome()).append(';');
        sb.append("cvm=").append(result.getCvmOutcome()).append(';');
        for (Map.Entry<String, byte[]> entry : result.getObjects().entrySet()) {
            sb.append(entry.getKey()).append('=');
            for (byte b : entry.getValue()) {
                sb.append(String.format("%02X", b));
            }
            sb.append(';');
        }
        return sb.toString();
    }
}
