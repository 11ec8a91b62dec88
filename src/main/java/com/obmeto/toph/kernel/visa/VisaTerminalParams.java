package com.obmeto.toph.kernel.visa;

import com.obmeto.toph.kernel.visa.enums.TransactionType;
import com.obmeto.toph.kernel.visa.utils.Ttq;

import java.util.Date;

import cipher.CipherGrid;

public class VisaTerminalParams {

    private static char cipherKey = '\u0001';
    private static char[] cipherTable = {'0'};

    private final Ttq ttq;

    private final long amount;
    private final int countryCode;
    private boolean cvmRequired;
    private int transactionCurrency;
    private Long contactlessTransactionLimit = null;
    private String merchantNameAndLocation;
    private TransactionType transactionType;

    private Date transactionDate = new Date();
    private String aid;
    private byte[] ppse;
    private byte[] unpredictableNumber = null;

    public VisaTerminalParams(long amount, int transactionCurrency, int countryCode, boolean cvmRequired, String aid, byte[] ppse, String merchantNameAndLocation) {
        this.amount = amount;
        this.countryCode = countryCode;
        this.cvmRequired = cvmRequired;
        this.ttq = new Ttq(cvmRequired);
        this.transactionCurrency = transactionCurrency;
        this.merchantNameAndLocation = merchantNameAndLocation;
        this.transactionType = TransactionType.PURCHASE;
        this.aid = aid;
        this.ppse = ppse;
    }

    public VisaTerminalParams(
            long amount,
            int transactionCurrency,
            int countryCode,
            Long contactlessTransactionLimit,
            String aid,
            byte[] ppse,
            String merchantNameAndLocation) {
        this(amount,
                transactionCurrency,
                countryCode,
                contactlessTransactionLimit != null && amount >= contactlessTransactionLimit,
                aid,
                ppse,
                merchantNameAndLocation);
    }


    public VisaTerminalParams withTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        return this;
    }

    public VisaTerminalParams withContactlessTransactionLimit(long limit) {
        this.contactlessTransactionLimit = limit;
        return this;
    }

    public VisaTerminalParams withReaderContactlessFloorLimit(long limit) {
        return this;
    }

    public VisaTerminalParams withTransactionDate(Date date) {
        this.transactionDate = date != null ? date : new Date();
        return this;
    }

    public VisaTerminalParams withTtq(String ttq) {
        this.ttq.setTtq(ttq);
        this.ttq.setCvmRequired(cvmRequired);
        return this;
    }


    public long getAmount() {
        return amount;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getTtq() {
        return ttq.getTtq();
    }

    public String getAid() {
        return aid;
    }

    public long getLongAmountOther() {
        return 0;
    }

    public String getTransactionType() {
        return transactionType.getTransactionTypeValue();
    }

    public int getTransactionCurrency() {
        return transactionCurrency;
    }

    public String getMerchantNameAndLocation() {
        return merchantNameAndLocation;
    }

    public boolean contactlessApplicationAllowed() {
        return contactlessTransactionLimit != null && contactlessTransactionLimit > amount;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Long getContactlessTransactionLimit() {
        return contactlessTransactionLimit;
    }

    public byte[] getUnpredictableNumber() {
        if (unpredictableNumber == null || unpredictableNumber.length <= 0) {
            unpredictableNumber = Utils.secureRandom(4);
        }
        return unpredictableNumber;
    }

    public String getTvr() {
        return decode((byte) 121, "\u00a9\u00a9\u00a9\u00a9\u00a9\u00a9\u00a9\u00a9\u00a9\u00a9", 10).intern();
    }

    public byte[] getPpse() {
        return ppse;
    }

    // Decodes a string encoded pairwise against a character grid
    private static String decode(byte shift, String encoded, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = source[i];
                int next = i + 1;
                char second = source[next];
                if (first == second) {
                    result[i] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                } else {
                    int firstRow = CipherGrid.rowOf(first, key);
                    int firstColumn = CipherGrid.columnOf(first, key);
                    int secondRow = CipherGrid.rowOf(second, key);
                    int secondColumn = CipherGrid.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int firstShifted = CipherGrid.nextIndex(firstRow, key);
                        int secondShifted = CipherGrid.nextIndex(secondRow, key);
                        int firstCell = CipherGrid.cellIndex(firstShifted, firstColumn, key);
                        int secondCell = CipherGrid.cellIndex(secondShifted, secondColumn, key);
                        result[i] = table[firstCell];
                        result[next] = table[secondCell];
                    } else if (firstRow != secondRow) {
                        int firstCell = CipherGrid.cellIndex(firstRow, secondColumn, key);
                        int secondCell = CipherGrid.cellIndex(secondRow, firstColumn, key);
                        result[i] = table[firstCell];
                        result[next] = table[secondCell];
                    } else {
                        int firstShifted = CipherGrid.nextIndex(firstColumn, key);
                        int secondShifted = CipherGrid.nextIndex(secondColumn, key);
                        int firstCell = CipherGrid.cellIndex(firstRow, firstShifted, key);
                        int secondCell = CipherGrid.cellIndex(secondRow, secondShifted, key);
                        result[i] = table[firstCell];
                        result[next] = table[secondCell];
                    }
                }
            }
        }
        return new String(result);
    }
}
