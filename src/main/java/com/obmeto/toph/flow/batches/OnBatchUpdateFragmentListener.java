/*
 * Single no-argument callback for asking a batch fragment to update.
 */
package com.obmeto.toph.flow.batches;

public interface OnBatchUpdateFragmentListener {
    void onBatchUpdateFragment();
}
