/*
 * Callbacks the socket client uses to install profiles, switch the field and read logs.
 */
package socketConnection.card;

public interface MobileAppHandler {

    boolean installProfile(byte[] profileJson);

    byte[] getApduLog();

    void resetCardLog();

    void turnOffNfcField();

    boolean turnOnNfcField();

    void endProcess();
}
