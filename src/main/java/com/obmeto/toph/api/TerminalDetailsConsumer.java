/*
 * Stores fetched terminal details on the activation session. Selector 0 also checks that the
 * terminal is active, while any other selector only stores the details.
 */
package com.obmeto.toph.api;

import android.util.Log;

import com.obmeto.toph.api.entity.DataEntities;
import app.util2.ActivationManager;
import com.obmeto.toph.flow.payment.TerminalIsLockedException;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class TerminalDetailsConsumer implements Consumer {
    public final int selector;
    public final ActivationManager session;

    @Override
    public void accept(Object value) {
        switch (selector) {
            case 0:
                DataEntities.TerminalDetails details = (DataEntities.TerminalDetails) value;
                Log.d("com.obmeto.toph.api.n0", "checkTermState: set details");
                // Details are stored before the state check, so a locked terminal's details are
                // still kept on the session.
                session.terminalDetails = details;
                if (DataEntities.TerminalState.ACTIVE != details.state) {
                    // A non-ACTIVE state goes to RxJava's global error handler rather than failing
                    // the stream this consumer is attached to.
                    RxJavaPlugins.onError(new TerminalIsLockedException());
                }
                break;
            default:
                session.terminalDetails = (DataEntities.TerminalDetails) value;
                break;
        }
    }

    public TerminalDetailsConsumer(ActivationManager session, int selector) {
        this.selector = selector;
        this.session = session;
    }
}
