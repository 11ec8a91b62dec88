/*
 * Carries a card-transaction failure together with flags telling the caller how to recover: ask
 * for another tap, retry automatically after a delay, or decline offline. Both constructors clear
 * the automatic-retry and offline-decline flags, and the setters and withDeclineOffline change
 * them afterwards.
 */
package com.obmeto.toph.flow.nfc;

public class CardTransactionException extends Exception {
    private boolean shouldAskToRepeatTap;
    private boolean shouldDeclineOffline;
    private boolean shouldRepeatTapAutomatically;
    private int repeatAfterMillis;

    public CardTransactionException(String s) {
        super(s);
        shouldAskToRepeatTap = false;
        shouldDeclineOffline = false;
        shouldRepeatTapAutomatically = false;
        repeatAfterMillis = 0;
    }

    /**
     * Turns on automatic retry and stores the delay that getRepeatAfterMillis reports.
     */
    public void setShouldRepeatTapAutomatically(int repeatAfterMillis) {
        this.shouldRepeatTapAutomatically = true;
        this.repeatAfterMillis = repeatAfterMillis;
    }

    public CardTransactionException(String s, Throwable throwable, boolean shouldAskToRepeatTap) {
        super(s, throwable);
        shouldDeclineOffline = false;
        shouldRepeatTapAutomatically = false;
        repeatAfterMillis = 0;
        this.shouldAskToRepeatTap = shouldAskToRepeatTap;
    }

    public void disableRepeatTapAutomatically() {
        this.shouldRepeatTapAutomatically = false;
    }

    /**
     * Returns -1 while automatic retry is off, even if a delay was stored earlier, e.g. after
     * disableRepeatTapAutomatically.
     */
    public int getRepeatAfterMillis() {
        return shouldRepeatTapAutomatically? repeatAfterMillis: -1;
    }

    public void setShouldAskToRepeatTap(boolean shouldAskToRepeatTap) {
        this.shouldAskToRepeatTap = shouldAskToRepeatTap;
    }

    public boolean shouldAskToRepeatTap() {
        return shouldAskToRepeatTap;
    }

    public boolean shouldDeclineOffline() {
        return shouldDeclineOffline;
    }

    public boolean shouldRepeatTapAutomatically() {
        return shouldRepeatTapAutomatically;
    }

    /**
     * Returns this, so the flag can be set in the same expression that throws the exception.
     */
    public CardTransactionException withDeclineOffline(boolean shouldDeclineOffline) {
        this.shouldDeclineOffline = shouldDeclineOffline;
        return this;
    }
}
