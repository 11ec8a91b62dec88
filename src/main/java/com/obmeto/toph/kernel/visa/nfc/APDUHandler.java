package com.obmeto.toph.kernel.visa.nfc;

/**
 * Low-level card channel for polling, resetting and exchanging APDUs.
 */
public interface APDUHandler extends ru.jalnovio.mirKernel.APDUHandler {

    boolean startPolling();

    boolean disconnect(boolean reset);

    byte[] sendApdu(byte[] apdu);

    boolean resetCard(boolean warmReset);

    byte[] getAtr();

}
