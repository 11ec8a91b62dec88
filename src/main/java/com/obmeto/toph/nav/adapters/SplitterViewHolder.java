/*
 * View holder for a splitter row, exposing its splitter_date text view; it has no state to reset.
 */
package com.obmeto.toph.nav.adapters;

import android.view.View;
import android.widget.TextView;

import com.obmeto.toph.R;

public class SplitterViewHolder extends SkeletonGroupViewHolder {
    public final TextView tvSplitterDate;

    public SplitterViewHolder(View view) {
        super(view);
        tvSplitterDate = view.findViewById(R.id.splitter_date);
    }

    @Override
    public void resetState() {
    }
}
