/*
 * Shows a history row's amount and date views when an Animatable2 drawable animation ends, using
 * the ItemHolder passed in at construction.
 */
package app.flow;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class AnimationEndListener extends Animatable2.AnimationCallback {

    /**
     * The row whose views are shown; set once in the constructor.
     */
    public final HistoryItemFragment.ItemHolder holder;

    public AnimationEndListener(HistoryItemFragment.ItemHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        holder.amountView.setVisibility(View.VISIBLE);
        holder.dateView.setVisibility(View.VISIBLE);
    }
}
