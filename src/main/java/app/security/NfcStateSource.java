package app.security;

import io.reactivex.subjects.PublishSubject;

/**
 * Source of the Near Field Communication (NFC) state notifications
 */
public interface NfcStateSource {

    /** Returns current NFC state; when NFC is off and {@code check} is set, offers to open the NFC settings */
    boolean requireNfc(boolean check);

    /** Returns the subject emitting NFC state changes */
    PublishSubject<Boolean> getStateSubject();
}
