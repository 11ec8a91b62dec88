/*
 * Draws a filled circle centred in its bounds that repeatedly grows and fades. generateAnimation
 * drives two properties by name through ObjectAnimator: waveScale from 0 to 1 and alpha from 255
 * to 5, looping together over animationTime. Each setter invalidates the drawable, so draw
 * repaints with the new radius and transparency. Interpolators only take effect if set before
 * startAnimation.
 */
package com.obmeto.toph.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

class WaveDrawable extends Drawable {

    private int alpha;
    private int color;
    private float waveScale;
    private Animator animator;
    private int radius;
    private Paint wavePaint;
    private AnimatorSet animatorSet;
    /**
     * Default loop length of 2000 ms, replaced only through the long constructor.
     */
    private long animationTime = 2 * 1000;
    private Interpolator waveInterpolator;
    private Interpolator alphaInterpolator;
    /**
     * Radius the circle has when waveScale is 0; set only by the int constructor.
     */
    private int startRadius = 0;

    private WaveDrawable(int color, int radius) {
        this.color = color;
        this.radius = radius;
        this.waveScale = 0f;
        this.alpha = 255;
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animatorSet = new AnimatorSet();
    }

    /**
     * An int third argument selects this overload and a long selects the next one. So new
     * WaveDrawable(c, r, 20) sets startRadius, while 20L sets the duration.
     */
    public WaveDrawable(int color, int radius, int startRadius) {
        this(color, radius);
        this.startRadius = startRadius;
    }

    public WaveDrawable(int color, int radius, long animationTime) {
        this(color, radius);
        this.animationTime = animationTime;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(color);
        // Alpha is applied after the color so the animated value overrides the color's own alpha
        // channel.
        wavePaint.setAlpha(alpha);
        // The radius grows from startRadius to startRadius + radius; e.g. startRadius 20, radius
        // 100 and waveScale 0.5 give 70.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), startRadius + radius * waveScale, wavePaint);
    }

    public void setWaveInterpolator(Interpolator waveInterpolator) {
        this.waveInterpolator = waveInterpolator;
    }

    public void setAlphaInterpolator(Interpolator alphaInterpolator) {
        this.alphaInterpolator = alphaInterpolator;
    }

    /**
     * Builds the animators at this point, so interpolators set afterwards are ignored until the
     * next start.
     */
    public void startAnimation() {
        animator = generateAnimation();
        animator.start();
    }

    public void stopAnimation() {
        if (animator.isRunning()) animator.end();
    }

    /**
     * False before the first start.
     */
    public boolean isAnimationRunning() {
        return animator!=null ? animator.isRunning() : false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wavePaint.setColorFilter(cf);
    }

    /**
     * Translucent because the fading alpha lets content behind the circle show through.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * ObjectAnimator finds this setter and getter by the name "waveScale" through reflection, so
     * renaming them stops the scale animation.
     */
    protected void setWaveScale(float waveScale) {
        this.waveScale = waveScale;
        invalidateSelf();
    }

    protected float getWaveScale() {
        return waveScale;
    }

    private Animator generateAnimation() {
        ObjectAnimator waveScaleAnimator = ObjectAnimator.ofFloat(this, "waveScale", 0f, 1f);
        waveScaleAnimator.setDuration(animationTime);
        if (waveInterpolator != null) {
            waveScaleAnimator.setInterpolator(waveInterpolator);
        }
        waveScaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        waveScaleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Drives setAlpha above, ending at 5 rather than 0 before restarting at full opacity.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(this, "alpha", 255, 5);
        alphaAnimator.setDuration(animationTime);
        if (alphaInterpolator != null) {
            alphaAnimator.setInterpolator(alphaInterpolator);
        }
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Both animators share the duration and restart mode, so the circle reaches full size just
        // as it becomes almost invisible.
        animatorSet.playTogether(waveScaleAnimator, alphaAnimator);
        return animatorSet;
    }
}
