package com.obmeto.toph.pinpad.internal.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Draws one filled bullet of the given radius and colour in the leading margin, followed by a
 * gap. Several spans on the same text draw their bullets side by side.
 */
public class ImprovedBulletSpan implements LeadingMarginSpan {
    private final int bulletRadius;
    private final int gapWidth;
    private final int color;

    public ImprovedBulletSpan(int bulletRadius, int gapWidth, int color) {
        this.bulletRadius = bulletRadius;
        this.gapWidth = gapWidth;
        this.color = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 2 * bulletRadius + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end, boolean first,
                                  Layout layout) {
        if (!first) {
            return;
        }
        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + dir * bulletRadius, (top + bottom) / 2f, bulletRadius, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
