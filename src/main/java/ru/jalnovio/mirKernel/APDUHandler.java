/*
 * Callback that sendApdu uses to take command bytes and return response bytes;
 * TransactionProcessing hands it to KernelContext.
 */
package ru.jalnovio.mirKernel;

public interface APDUHandler {
    byte[] sendApdu(byte[] apduCommand);
}
