package com.obmeto.toph.manager;

import io.reactivex.subjects.PublishSubject;

/**
 * A state check with an optional error dialog, plus a stream of state changes.
 */
public interface NfcManager {
        boolean isNfcEnabled(boolean showErrorDialog);
        PublishSubject<Boolean> getNfcStateObservable();
}
