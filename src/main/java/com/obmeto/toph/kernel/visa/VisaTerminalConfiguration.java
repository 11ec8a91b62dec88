/*
 * Supplies the terminal and transaction parameters a Visa kernel reads: limits, country and
 * currency codes, amount, TTQ, date, transaction type and timeout.
 */
package com.obmeto.toph.kernel.visa;

import com.obmeto.toph.kernel.visa.enums.TransactionType;

import java.util.Date;

public interface VisaTerminalConfiguration {
    /**
     * The two limits use boxed types, so an implementation can return null for them, unlike the
     * primitive getters.
     */
    Long getCvmLimit();
    Integer getContactlessTransactionLimit();
    int getTerminalCountry();
    int getTransactionCurrency();
    int getAmountInt();
    String getTtq();
    Date getTransactionDate();
    TransactionType getTransactionType();
    int getTimeoutMs();
}
