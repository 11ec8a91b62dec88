/*
 * Callback that receives the BatchItem chosen in a batch list.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.batches.adapters.BatchItem;

public interface OnBatchItemClickListener {
    void onBatchItemClick (BatchItem item);
}
