/*
 * Base view holder for rows holding a skeleton group view that the adapter animates while
 * placeholders show; subclasses clear their row in resetState.
 */
package com.obmeto.toph.nav.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.toph.R;

import io.brivenia.skeleton.SkeletonViewGroup;

public abstract class SkeletonGroupViewHolder extends RecyclerView.ViewHolder {
    final SkeletonViewGroup skeletonGroup;

    public SkeletonGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        // Marked non-recyclable, so RecyclerView does not reuse these holders for other positions.
        setIsRecyclable(false);
        // Null if the row layout has no view with the skeletonGroup id.
        this.skeletonGroup = itemView.findViewById(R.id.skeletonGroup);
    }

    public abstract void resetState();
}
