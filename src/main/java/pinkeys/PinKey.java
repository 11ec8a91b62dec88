package pinkeys;

import android.view.View;

import geometry.Polygon;

/**
 * One key of the PIN pad: the bytes it stands for, its hit area and its type (1-based: digit,
 * confirm, close, reset).
 */
public final class PinKey {
    public final byte[] value;
    public final Polygon area;
    public final int type;

    /**
     * The area is the view's rectangle as laid out, moved down by offset, corners clockwise from
     * the top left.
     */
    public PinKey(byte[] value, View view, int offset, int type) {
        this.value = value;
        this.type = type;
        int left = view.getLeft();
        int top = view.getTop() + offset;
        int right = view.getRight();
        int bottom = view.getBottom() + offset;
        this.area = new Polygon(new int[]{left, right, right, left}, new int[]{top, top, bottom, bottom});
    }
}
