// Stand-in for the skeleton-loading library's group view (io.brivenia.skeleton), which is not
// served. It wraps placeholder views and, while the list is loading, pulses them by fading the
// group in and out.
package io.brivenia.skeleton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class SkeletonViewGroup extends RelativeLayout {

    public SkeletonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.4f);
        pulse.setDuration(1000);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void finishAnimation() {
        clearAnimation();
    }
}
