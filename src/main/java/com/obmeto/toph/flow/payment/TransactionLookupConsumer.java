/*
 * Handles the transaction page fetched by PayWaitFragment. It picks the transaction whose
 * externalId matches the stored one, or else the first of the page. It stores that choice as the
 * current transaction and moves the flow to the next step.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.DataEntities;

import app.flow.callbacks.FlowKey;
import io.reactivex.functions.Consumer;

public final class TransactionLookupConsumer implements Consumer<DataEntities.PagedTransactions> {
    public final String externalId;
    public final PayWaitPresenter presenter;

    public TransactionLookupConsumer(PayWaitPresenter presenter, String externalId) {
        this.presenter = presenter;
        this.externalId = externalId;
    }

    @Override
    public final void accept(DataEntities.PagedTransactions pagedTransactions) {
        PayWaitFragment fragment = presenter.view;
        // A detached fragment has no context; in that case nothing is stored and the flow is not
        // advanced.
        if (fragment.getContext() != null) {
            // Set to true before any selection, pairing with the false written before the request.
            fragment.delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, Boolean.TRUE);
            DataEntities.Transaction selection = null;
            // A null page or null array leaves selection null, and that null is still stored as
            // the current transaction.
            if (pagedTransactions != null && pagedTransactions.transactions != null) {
                DataEntities.Transaction[] transactions = pagedTransactions.transactions;

                if (externalId != null) {
                    for (DataEntities.Transaction transaction : transactions) {
                        // Calling equals on externalId makes a transaction with a null externalId
                        // simply not match.
                        if (externalId.equals(transaction.externalId)) {
                            selection = transaction;
                            break;
                        }
                    }
                }
                // otherwise the first transaction of the page is taken
                if (selection == null && transactions.length > 0) {
                    selection = transactions[0];
                }
            }
            fragment.delegate.setCurrentTransaction(selection);
            // Runs after setCurrentTransaction, so the next step reads the chosen transaction.
            fragment.delegate.nextStep();
        }
    }
}
