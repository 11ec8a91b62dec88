/*
 * Marker interface with no members; CutoffDialogController implements it and CutoffErrorHandler
 * casts it back.
 */
package com.obmeto.toph.flow.payment;

public interface PaymentFlowHost {
}
