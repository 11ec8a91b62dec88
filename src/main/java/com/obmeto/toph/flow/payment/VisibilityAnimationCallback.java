/*
 * Reveals the status, amount and merchant texts once the drawable's animation ends.
 */
package com.obmeto.toph.flow.payment;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class VisibilityAnimationCallback extends Animatable2.AnimationCallback {

    public final PayDoneFragment.PayDoneViews holder;

    public VisibilityAnimationCallback(PayDoneFragment.PayDoneViews holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        PayDoneFragment.PayDoneViews views = this.holder;
        // A value of 0 is View.VISIBLE, so all three views appear together when the animation
        // finishes.
        views.statusText.setVisibility(0);
        views.amountText.setVisibility(0);
        views.merchantText.setVisibility(0);
    }
}
