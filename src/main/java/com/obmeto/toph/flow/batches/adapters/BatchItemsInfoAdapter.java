/*
 * Turns one batch into label and value rows: it clears the inherited itemInfoList, adds rows from
 * the batch fields, then inflates one view per row and appends it to viewGroup. Open and close
 * times are added only when set and accepted by Utils.isDateReal. Host amount and host count
 * appear only together with a real close time. Index, status, amount and count rows are added for
 * every batch.
 */
package com.obmeto.toph.flow.batches.adapters;

import android.view.ViewGroup;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.ItemsInfoAdapter;
import com.obmeto.toph.utils.Utils;

public class BatchItemsInfoAdapter extends ItemsInfoAdapter {

    public BatchItemsInfoAdapter(ViewGroup viewGroup) {
        super(viewGroup);
    }

    /**
     * batch and batch.batchCounters must be non-null, since their fields are read without checks;
     * the same currency code formats both the host amount and the batch amount.
     */
    public void setBatchInfo(DataEntities.Batch batch, int currency) {
        itemInfoList.clear();

        if ((batch.timeOpened != null) && Utils.isDateReal(batch.timeOpened)) {
            itemInfoList.add(new ItemInfo(R.string.batch_det_open, Utils.dateToItemListString(
                    batch.timeOpened.toDate())));
        }

        if ((batch.timeClosed != null) && Utils.isDateReal(batch.timeClosed)) {
            itemInfoList.add(new ItemInfo(R.string.batch_det_close, Utils.dateToItemListString(
                    batch.timeClosed.toDate())));

            itemInfoList.add(new ItemInfo(R.string.batch_det_host_amount, Utils.amountToMoneyFormat
                    (batch.hostAmount, currency)));
            itemInfoList.add(new ItemInfo(R.string.batch_det_host_count, String.valueOf(batch
                    .hostCount)));
        }
        itemInfoList.add(new ItemInfo(R.string.batch_det_index, Utils.getString(R.string
                .batch_number, batch.sequenceNumber)));

        String status;
        // A null code shows the "null" status text for a closed batch and the "current" text for
        // an open one; code "0" is success; any other code shows the batch's own code description
        // instead of a fixed string.
        if (batch.code == null) {
            status = batch.timeClosed != null ? Utils.getString(R.string
                    .batches_item_status_null) : Utils.getString(R.string.batches_item_status_current);
        } else if ("0".equals(batch.code)) {
            status = Utils.getString(R.string.batches_item_status_success);
        } else {
            status = batch.getCodeDescription();
        }
        itemInfoList.add(new ItemInfo(R.string.batch_det_status, status));

        itemInfoList.add(new ItemInfo(R.string.batch_det_amount, Utils.amountToMoneyFormat(batch
                .amount, currency)));
        // The shown count adds approved and partially canceled operations, so 5 approved and 2
        // partially canceled display as "7".
        itemInfoList.add(new ItemInfo(R.string.batch_det_count, String.valueOf(batch.batchCounters
                .numberApproved + batch.batchCounters.numberPartiallyCanceled)));

        for (ItemInfo item : itemInfoList) {
            viewGroup.addView(inflateView(item));
        }
    }
}
