/*
 * Builds the Mastercard library payment data for one transaction from a signed amount and a
 * numeric currency code. The constructor first removes the binary amount and balance tags from the
 * inherited paymentData, then writes the numeric amount, currency and transaction type, with the
 * sign of the amount choosing purchase or refund.
 */
package com.obmeto.toph.flow.nfc;

import android.util.Log;

import com.mastercard.terminalsdk.emv.Tag;
import com.mastercard.terminalsdk.objects.PaymentData;
import com.mastercard.terminalsdk.utility.ByteUtility;

import java.util.Locale;

public final class PosPaymentData extends PaymentData {

    private final static String TAG = PosPaymentData.class.getName();

    public PosPaymentData(long amount, int currencyCode) {

        // None of the removed tags is written back by setActivationData.
        clearUnusedTags();

        setActivationData(amount, currencyCode);
    }
    /**
     * clear not used tags
     */
    private void clearUnusedTags(){

        paymentData.remove(Tags.AMOUNT_AUTHORIZED_BINARY.getTag());

        paymentData.remove(Tags.AMOUNT_OTHER_BINARY.getTag());

        paymentData.remove(Tags.BALANCE_READ_BEFORE_GEN_AC.getTag());

        paymentData.remove(Tags.BALANCE_READ_AFTER_GEN_AC.getTag());
    }

    public enum TransactionType {

        PURCHASE("00", "PURCHASE"),
        REFUND("20", "REFUND"),
        ReturnPay("30", "ReturnPay");

        final String mTransactionType;
        final String mTransactionTypeValue;

        /**
         * The first argument is stored in mTransactionTypeValue, so getTransactionTypeValue
         * returns the code, e.g. 00 for PURCHASE and 20 for REFUND.
         */
        TransactionType(String transactionType, String transactionTypeValue) {
            mTransactionType = transactionTypeValue;
            mTransactionTypeValue = transactionType;
        }

        public String getTransactionTypeValue() {
            return mTransactionTypeValue;
        }
    }
    /**
     * Example: amount -1234 gives absolute value 1234, BCD bytes 12 34 zero padded to six bytes,
     * and type 20; a currency code of 978 is written as 0978 by the %04d format.
     */
    private void setActivationData(long amount, int currencyCode) {

        //Convert absolute amount to bcd byte array and zero pad it to 6 bytes
        byte[] paddedBytes = ByteUtility.padData(ByteUtility.longToBcd(Math.abs(amount)), 6, Tag.Format.n);

        //convert byte array to string
        String message = ByteUtility.byteArrayToHexString(paddedBytes);
        Log.e(TAG, "onStartOperation: "+message);
        paymentData.put(Tags.AMOUNT_AUTHORIZED_NUMERIC.getTag(), message);

        // Zero amount other
        paymentData.put(Tags.AMOUNT_OTHER_NUMERIC.getTag(), "000000000000");
        // Transaction currency code
        paymentData.put(Tags.TRANSACTION_CURRENCY_CODE.getTag(), String.format(Locale.ENGLISH, "%04d", currencyCode));
        paymentData.put(Tags.TRANSACTION_CURRENCY_EXPONENT.getTag(), "02");
        paymentData.put(Tags.TERMINAL_INTERCHANGE_PROFILE_DYNAMIC.getTag(), "52");

        if(amount < 0) {
            // negative amount is a refund
            paymentData.put(Tags.TRANSACTION_TYPE.getTag(), TransactionType.REFUND.getTransactionTypeValue() );
        } else {
            // regular purchase
            paymentData.put(Tags.TRANSACTION_TYPE.getTag(), TransactionType.PURCHASE.getTransactionTypeValue() );
        }


    }
}
