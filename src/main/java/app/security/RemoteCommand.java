package app.security;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remote command received from the FCM service
 */
public final class RemoteCommand {

    public static final Set<String> VALID_TYPES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("attestation", "removal")));

    /** Command type, one of {@link #VALID_TYPES} for received messages */
    public String type = null;
    /** Data payload of the received message; null for commands created from a type */
    public Map<String, String> data = null;

    /**
     * The type is taken as given and is not checked against VALID_TYPES; data stays null.
     */
    public RemoteCommand(String type) {
        this.type = type;
        this.data = null;
    }

    /**
     * Only messages whose data holds a type listed in VALID_TYPES are accepted; any other message
     * throws IllegalArgumentException, so callers must handle it.
     */
    public RemoteCommand(RemoteMessage msg) {
        boolean recognized = msg.getData() != null
                && msg.getData().containsKey("type")
                && VALID_TYPES.contains(msg.getData().getOrDefault("type", null));

        if (recognized) {
            type = msg.getData().getOrDefault("type", null);
            data = msg.getData();
        } else {
            throw new IllegalArgumentException("unrecognised remote-message: " + msg);
        }
    }
}
