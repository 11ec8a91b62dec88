package com.obmeto.toph.kernel.visa.nfc;

import android.nfc.TagLostException;

import com.obmeto.toph.kernel.visa.VisaTerminalConfiguration;
import com.obmeto.toph.kernel.visa.utils.BerTlvResult;
import com.obmeto.toph.flow.nfc.PaymentNetwork;

import java.util.List;

public interface TerminalAdapter {
    void init(VisaNfcCardProvider nfcComponent, TransactionProcessLogger transactionProcessLogger);
    /**
     * TagLostException is how Android signals that the card left the field during the exchange.
     */
    BerTlvResult performTransaction(VisaTerminalConfiguration visaTerminalConfiguration, String deviceSerialNumber, byte[] ppse) throws CardTransactionException, TagLostException;
    void cancelTransaction();
    String getInfo();
    List<PaymentNetwork> getPaymentNetwork();
}
