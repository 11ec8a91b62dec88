package geometry;

/**
 * A closed polygon in view pixels: corner i is (xs[i], ys[i]). The PIN pad uses it as a key's hit
 * area and tests touches against it by ray casting.
 */
public final class Polygon {
    public final int[] xs;
    public final int[] ys;

    public Polygon(int[] xs, int[] ys) {
        this.xs = xs;
        this.ys = ys;
    }
}
