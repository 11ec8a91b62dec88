package focus;

import input.FocusAwareEvent;

/**
 * Rotary scroll event.
 *
 * @param verticalScrollPixels Number of pixels for vertical scroll.
 * @param horizontalScrollPixels Number of pixels for horizontal scroll.
 * @param uptimeMillis Time in milliseconds when the event was performed compared to system uptime.
 */
public final class RotaryScrollEvent implements FocusAwareEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public boolean equals(Object other) {
        // Only another RotaryScrollEvent can be equal; null and other types return false.
        if (other instanceof RotaryScrollEvent) {
            RotaryScrollEvent that = (RotaryScrollEvent) other;
            return that.verticalScrollPixels == verticalScrollPixels &&
                    that.horizontalScrollPixels == horizontalScrollPixels &&
                    that.uptimeMillis == uptimeMillis;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, with multiplier 31 in declaration order.
        int result = 0;
        result = 31 * result + Float.hashCode(verticalScrollPixels);
        result = 31 * result + Float.hashCode(horizontalScrollPixels);
        result = 31 * result + Long.hashCode(uptimeMillis);
        return result;
    }

    @Override
    public String toString() {
        // Produces e.g.
        // RotaryScrollEvent(verticalScrollPixels=1.5,horizontalScrollPixels=0.0,uptimeMillis=100),
        // with no spaces after commas.
        return "RotaryScrollEvent(" +
                "verticalScrollPixels=" + verticalScrollPixels + "," +
                "horizontalScrollPixels=" + horizontalScrollPixels + "," +
                "uptimeMillis=" + uptimeMillis + ")";
    }
}
