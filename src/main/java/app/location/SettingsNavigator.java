package app.location;

/**
 * Location request settings that a location service is built with: the update interval (also
 * used as the fastest interval) and the smallest displacement between updates, in metres.
 */
public final class SettingsNavigator {
    public final long intervalMillis;
    public final float smallestDisplacement;
    public final int priorityLevel;

    public SettingsNavigator(long intervalMillis, float smallestDisplacement, int priorityLevel) {
        this.intervalMillis = intervalMillis;
        this.smallestDisplacement = smallestDisplacement;
        this.priorityLevel = priorityLevel;
    }
}
