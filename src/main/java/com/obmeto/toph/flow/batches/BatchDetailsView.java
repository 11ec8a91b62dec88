/*
 * Callbacks through which BatchDetailsPresenter drives its screen: busy state, the shared flow
 * controller, and drawing a loaded batch with its currency.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowController;

public interface BatchDetailsView {
    void showBusy();

    void hideBusy();

    FlowController getFlowController();

    void showBatchDetails(DataEntities.Batch batch, int currency);
}
