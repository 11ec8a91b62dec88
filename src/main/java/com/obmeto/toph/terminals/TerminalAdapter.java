/*
 * Contract for one payment kernel. init binds it to the shared card provider and logger, and
 * getPaymentNetwork lists the networks it serves. performTransaction runs one tap for a selected
 * AID, given the amount, application code and raw PPSE response, and cancelTransaction aborts a
 * running tap.
 */
package com.obmeto.toph.terminals;

import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.helper.BerTlvResult;

import io.reactivex.Single;

import java.util.List;

public interface TerminalAdapter {
  String getInfo();
  void init(CardProvider cardProvider, TransactionLogger transactionLogger) throws ConfigurationException, LibraryCheckedException;
  Single<BerTlvResult> performTransaction(long transactionAmount, int application,
                                          byte[] ppse, String aidFromApplist) throws CardTransactionException;
  List<PaymentNetwork> getPaymentNetwork();
  void cancelTransaction();
}
