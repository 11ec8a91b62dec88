package terminal;

/** A card's answer to one command: data, SW1, SW2 and the status word. */
public interface CardResponse {
    byte[] getBytes();

    byte[] getData();

    byte getSW1();

    byte getSW2();

    short getSW();
}
