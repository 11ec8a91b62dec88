/*
 * Wraps a Firebase RemoteMessage and accepts it only when its data map has a "type" entry whose
 * value is in the recognised set; otherwise the constructor throws IllegalArgumentException. The
 * second constructor takes a type and values directly with no check, leaving raw null.
 */
package com.obmeto.toph.manager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AppRemoteMessage {
    private final RemoteMessage raw;
    private static final String RM_FIELD_TYPE = "type";
    public static final String RM_TYPE_ATTESTATION = "attestation";
    public static final String RM_TYPE_REMOTE_REMOVAL = "removal";
    public static final String RM_REATTESTATE = "reattestate";
    public static final String RM_RNSID_CHANGED_FLAG_UP = "rnsidChanged";

    /**
     * Only attestation and removal are accepted from Firebase; RM_REATTESTATE and
     * RM_RNSID_CHANGED_FLAG_UP are not in this set, so a raw message typed with either of them is
     * rejected.
     */
    private static final Set<String> rmTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(RM_TYPE_ATTESTATION, RM_TYPE_REMOTE_REMOVAL)));

    private String messageType = null;
    private Map<String, String> values = null;

    public AppRemoteMessage(RemoteMessage m) {
        this.raw = m;
        if(!parse()) {
            throw new IllegalArgumentException("unrecognised remote-message: " + m);
        }
    }

    public AppRemoteMessage(String type, Map<String, String> values) {
        this.raw = null;
        this.messageType = type;
        this.values = values;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public Map<String, String> getValues() {
        return this.values;
    }

    private static boolean validate(AppRemoteMessage message) {
        // Each step guards the next, so a null message, a null raw, missing data or a missing type
        // all give false rather than throwing.
        return message != null && message.raw != null &&
                message.raw.getData() != null &&
                message.raw.getData().containsKey(RM_FIELD_TYPE) &&
                rmTypes.contains(message.raw.getData().get(RM_FIELD_TYPE));
    }

    private boolean parse() {
        if(!validate(this)) {
            return false;
        }
        this.messageType = raw.getData().get(RM_FIELD_TYPE);
        // values is the raw data map itself, so it still contains the type entry.
        values = raw.getData();
        return true;
    }
}
