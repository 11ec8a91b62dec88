/*
 * Fills an info panel with label-value rows that describe one transaction and the terminal it ran
 * on. setPayInfo rebuilds the inherited item list, then inflates each entry and adds it to the
 * inherited view group.
 */
package com.obmeto.toph.flow.history.adapters;

import android.view.ViewGroup;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.ItemsInfoAdapter;
import com.obmeto.toph.utils.Utils;

public class HistoryItemsInfoAdapter extends ItemsInfoAdapter {
    public HistoryItemsInfoAdapter(ViewGroup vEmpty) {
        super(vEmpty);
    }

    public void setPayInfo(DataEntities.Transaction t, DataEntities.TerminalDetails terminalDetails) {
        itemInfoList.clear();
        // A partially cancelled payment first gets an operations header, then a cancel row and an
        // approved row built from the same transaction, then a details header before the common
        // rows.
        if (t.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED) {
            itemInfoList.add(new ItemInfo(R.string.batch_tab_operations, ItemInfoType.HEADER_LAYOUT));
            itemInfoList.add(new ItemInfo(t, ItemInfoType.CANCEL_LAYOUT));
            itemInfoList.add(new ItemInfo(t, ItemInfoType.APPROVED_LAYOUT));
            itemInfoList.add(new ItemInfo(R.string.batch_tab_details, ItemInfoType.HEADER_LAYOUT));
        }

        itemInfoList.add(new ItemInfo(R.string.merchant_name, terminalDetails.merchantInfo.brandName));
        itemInfoList.add(new ItemInfo(R.string.address, terminalDetails.merchantInfo.address));
        itemInfoList.add(new ItemInfo(R.string.terminal_number, terminalDetails.terminalId));

        itemInfoList.add(new ItemInfo(R.string.pay_trnx_masked_pan, Utils.beautifyPanNumber(t.maskedPan)));
        itemInfoList.add(new ItemInfo(R.string.pay_group_list_result_type, t.type.toString()));
        itemInfoList.add(new ItemInfo(R.string.pay_response_code, t.responseCode));
        itemInfoList.add(new ItemInfo(R.string.pay_sequence_number, String.valueOf(t.sequenceNumber)));
        itemInfoList.add(new ItemInfo(R.string.pay_auth_code, t.authCode));
        itemInfoList.add(new ItemInfo(R.string.pay_ref_number, t.referenceNumber));
        // The cancellation time is shown only for fully cancelled transactions, and for those
        // t.cancelled must be non-null.
        if (t.status == DataEntities.TransactionStatus.CANCELED) {
            itemInfoList.add(new ItemInfo(R.string.pay_group_list_cancelled, Utils.dateToHistoryItemString(t.cancelled.toDate())));
        }
        for (ItemInfo info : itemInfoList) {
            viewGroup.addView(inflateView(info));
        }
    }
}
