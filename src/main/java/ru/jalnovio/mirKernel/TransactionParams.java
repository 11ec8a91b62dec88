/*
 * Validates and holds the per-transaction values: amount, other amount, currency code, transaction
 * type and date. The constructor checks each byte array's length and format before assigning any
 * field. ToProperties writes the values as hex under the same tags they were checked against, and
 * TransactionProcessing loads them after the kernel configuration.
 */
package ru.jalnovio.mirKernel;

import java.util.Properties;

import xmercury.DataFormat;
import xmercury.KernelUtils;

public class TransactionParams {
    public byte[] amount;
    public byte[] amount_other;
    public byte[] currency_code;
    public byte[] transaction_type;
    public byte[] transaction_date;

    public TransactionParams(byte[] amount, byte[] amount_other, byte[] currency_code,
                             byte[] transaction_type, byte[] transaction_date) {
        KernelUtils.checkTagBytes("9f02", amount, 6, 6, DataFormat.n);
        KernelUtils.checkTagBytes("9f03", amount_other, 6, 6, DataFormat.n);
        KernelUtils.checkTagBytes("5f2a", currency_code, 2, 2, DataFormat.b);
        KernelUtils.checkTagBytes("9c", transaction_type, 1, 1, DataFormat.n);
        KernelUtils.checkTagBytes("9a", transaction_date, 3, 3, DataFormat.b);
        // Reached only if all five checks pass; the public fields can still be reassigned later
        // without revalidation.
        this.amount = amount;
        this.amount_other = amount_other;
        this.currency_code = currency_code;
        this.transaction_type = transaction_type;
        this.transaction_date = transaction_date;
    }

    public Properties ToProperties() {
        Properties Result = new Properties();
        Result.setProperty("9f02", KernelUtils.toHex(amount));
        Result.setProperty("9f03", KernelUtils.toHex(amount_other));
        Result.setProperty("5f2a", KernelUtils.toHex(currency_code));
        Result.setProperty("9c", KernelUtils.toHex(transaction_type));
        Result.setProperty("9a", KernelUtils.toHex(transaction_date));
        return Result;
    }
}
