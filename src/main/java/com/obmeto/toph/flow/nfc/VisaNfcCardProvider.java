/*
 * Adapts a wrapped NFC card provider to the Visa kernel's CardProvider and APDUHandler interfaces
 * and to Android's reader callback. Almost every call is passed straight through to the wrapped
 * object. Only the exchange and connect calls add handling: sendApdu turns any failure into an
 * empty array, sendReceive rethrows a lost tag but returns null on other errors, and resetCard
 * removes the card before it reconnects.
 */
package com.obmeto.toph.flow.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.util.Log;

import com.mastercard.terminalsdk.iso8825.BerTlv;

import com.obmeto.toph.kernel.visa.nfc.APDUHandler;
import com.obmeto.toph.terminals.visa.CardProvider;

public final class VisaNfcCardProvider implements CardProvider, APDUHandler, NfcAdapter.ReaderCallback {

  private static final String TAG = VisaNfcCardProvider.class.getName();
  private final BaseNfcCardProvider nfcCardProvider;

  public VisaNfcCardProvider(NfcCardProvider nfcCardProvider) {
    this.nfcCardProvider = nfcCardProvider;
    Log.d(TAG, "VisaNfcCardProvider creating");
  }

  /**
   * The force flag is ignored. removeCard always runs before connectCard, and an exception from
   * connecting yields false instead of propagating.
   */
  public boolean resetCard(boolean force) {
    removeCard();
    try {
      return connectCard();
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public byte[] sendApdu(byte[] bytes) {
    try {
      return sendReceive(bytes);
    } catch (Exception e) {
      Log.e(TAG, "sendApdu: ", e);
      return new byte[0];
    }
  }

  @Override
  public byte[] sendReceive(byte[] bytes) throws TagLostException {
    try {
      // The error handler rethrows whatever the wrapped provider reports to it, so those failures
      // reach the catch blocks below.
      return nfcCardProvider.sendReceiveInt(bytes, throwable -> {
        throw throwable;
      });
    } catch (TagLostException e) {
      Log.e(TAG, "sendReceive: TagLostException", e);
      throw e;
    } catch (Exception e) {
      Log.e(TAG, "sendReceive: Exception", e);
      return null;
    }
  }

  public boolean connectCard() {
    try {
      // The empty handler drops any error reported to it, so only an exception thrown out of the
      // call becomes false.
      return nfcCardProvider.connectCardInt(e -> {
      });
    } catch (Exception e) {
      return false;
    }
  }

  public boolean connectReader() {
    return nfcCardProvider.connectReaderInt();
  }

  public boolean disconnect(boolean b) {
    return nfcCardProvider.disconnect(b);
  }

  public boolean disconnectReader() {
    return nfcCardProvider.disconnectReader();
  }

  @Override
  public byte[] getAtr() {
    return nfcCardProvider.getAtr();
  }

  public BerTlv getCvmList() {
    return nfcCardProvider.getCvmList();
  }

  public String getDescription() {
    return nfcCardProvider.getDescription();
  }

  public CardProvider.InterfaceType getInterfaceType() {
    // This value is fixed to NFC and is not read from the wrapped provider.
    return CardProvider.InterfaceType.NFC;
  }

  public long getPreviousCommandExecutionTime() {
    return nfcCardProvider.getPreviousCommandExecutionTime();
  }

  public boolean isCardPresent() {
    return nfcCardProvider.isCardPresent();
  }

  public boolean isReaderConnected() {
    return nfcCardProvider.isReaderConnected();
  }

  @Override
  public void onTagDiscovered(Tag tag) {
    nfcCardProvider.onTagDiscovered(tag);
  }

  public boolean removeCard() {
    return nfcCardProvider.removeCard();
  }

  @Override
  public boolean startPolling() {
    return nfcCardProvider.startPolling();
  }

}
