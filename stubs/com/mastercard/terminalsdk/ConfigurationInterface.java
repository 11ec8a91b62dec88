/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk;

import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.internal.cW;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.mastercard.terminalsdk.listeners.ResourceProvider;
import com.mastercard.terminalsdk.listeners.TransactionOutcomeObserver;
import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.utility.TLVUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects the collaborators and terminal data, then builds the transaction object. */
public class ConfigurationInterface {
    final List<CardCommunicationProvider> cardProviders = new ArrayList<>();
    TransactionOutcomeObserver observer;
    ResourceProvider resourceProvider;
    TransactionProcessLogger logger;
    String profile;
    String interfaceName;
    /** Terminal data objects by numeric tag, set through update. */
    final Map<Integer, byte[]> terminalData = new HashMap<>();

    ConfigurationInterface() {
    }

    public ConfigurationInterface withCardCommunication(CardCommunicationProvider... providers) {
        cardProviders.clear();
        for (CardCommunicationProvider provider : providers) {
            cardProviders.add(provider);
        }
        return this;
    }

    public ConfigurationInterface withTransactionObserver(TransactionOutcomeObserver observer) {
        this.observer = observer;
        return this;
    }

    public ConfigurationInterface withResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
        return this;
    }

    public ConfigurationInterface withLogger(TransactionProcessLogger logger) {
        this.logger = logger;
        return this;
    }

    public TransactionInterface initializeLibrary() throws ConfigurationException {
        if (cardProviders.isEmpty() || observer == null) {
            throw new ConfigurationException("card communication and transaction observer are required");
        }
        TransactionInterface transaction = new TransactionInterface(this);
        cW.set(transaction);
        return transaction;
    }

    public void selectProfile(String profile) {
        this.profile = profile;
    }

    public void setInterface(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /** Stores a terminal data object; a constructed one is stored as its inner objects. */
    public void update(BerTlv tlv) {
        if (tlv.isConstructed()) {
            for (BerTlv inner : TLVUtility.conditionalTlvParsing(tlv.getBytes(), ContentType.TLV, "update", true)) {
                update(inner);
            }
        } else {
            terminalData.put(tlv.getNTag(), tlv.getBytes());
        }
    }

    CardCommunicationProvider selectedProvider() {
        for (CardCommunicationProvider provider : cardProviders) {
            if (interfaceName != null && interfaceName.equals(provider.getDescription())) {
                return provider;
            }
        }
        return cardProviders.get(0);
    }
}
