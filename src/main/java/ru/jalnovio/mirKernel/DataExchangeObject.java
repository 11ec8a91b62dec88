/*
 * Holds the amount and tpm byte arrays that a DataExchangeHandler returns; both are stored as
 * passed and stay public and mutable.
 */
package ru.jalnovio.mirKernel;

public class DataExchangeObject {
    public byte[] amount;
    public byte[] tpm;

    public DataExchangeObject(byte[] amount, byte[] tpm){
        this.amount = amount;
        this.tpm = tpm;
    }

    public byte[] getAmount() {
        return amount;
    }

    public byte[] getTpm() {
        return tpm;
    }
}
