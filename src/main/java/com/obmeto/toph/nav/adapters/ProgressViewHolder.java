/*
 * View holder for the progress row; it keeps no per-row state, so resetting does nothing.
 */
package com.obmeto.toph.nav.adapters;

import android.view.View;

import androidx.annotation.NonNull;

public class ProgressViewHolder extends SkeletonGroupViewHolder {
    public ProgressViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void resetState() {
    }
}
