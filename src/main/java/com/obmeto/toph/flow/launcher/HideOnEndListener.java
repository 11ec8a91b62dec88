/*
 * Hides the launcher's onboarding status strip once its slide-down and fade-out animation ends,
 * leaving it INVISIBLE so that a later page change can show it again.
 */
package com.obmeto.toph.flow.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final LauncherActivity.LauncherViews launcherViews;

    public HideOnEndListener(LauncherActivity.LauncherViews launcherViews) {
        this.launcherViews = launcherViews;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcherViews.onboardStatusLayout.setVisibility(View.INVISIBLE);
    }
}
