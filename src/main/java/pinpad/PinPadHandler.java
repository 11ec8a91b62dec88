package pinpad;

/**
 * Told when the PIN has been entered on the pad, so the PIN session can be created.
 */
public interface PinPadHandler {

    void onPinEntered();
}
