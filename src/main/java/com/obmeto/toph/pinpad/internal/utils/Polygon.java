package com.obmeto.toph.pinpad.internal.utils;

/**
 * Closed polygon in view pixels, used as the hit area of a pin pad button.
 */
public class Polygon {
    public final int[] xPoints;
    public final int[] yPoints;
    private final int nPoints;

    public Polygon(int[] xPoints, int[] yPoints, int nPoints) {
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.nPoints = nPoints;
    }

    /**
     * Even-odd ray casting: true when the point lies inside.
     */
    public boolean contains(int x, int y) {
        boolean inside = false;
        for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
            if ((yPoints[i] > y) != (yPoints[j] > y)
                    && x < (long) (xPoints[j] - xPoints[i]) * (y - yPoints[i]) / (double) (yPoints[j] - yPoints[i]) + xPoints[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
