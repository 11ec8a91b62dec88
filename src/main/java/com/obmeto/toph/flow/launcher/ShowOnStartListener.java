/*
 * Makes the launcher's onboarding status strip VISIBLE as its slide-up and fade-in animation
 * starts, so the strip is on screen for the whole fade from transparent.
 */
package com.obmeto.toph.flow.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnStartListener extends AnimatorListenerAdapter {
    public final LauncherActivity.LauncherViews launcherViews;

    public ShowOnStartListener(LauncherActivity.LauncherViews launcherViews) {
        this.launcherViews = launcherViews;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        launcherViews.onboardStatusLayout.setVisibility(View.VISIBLE);
    }
}
