package location;

import android.location.Location;

/**
 * One location fix as the app keeps and sends it: coordinates, accuracy and whether a mock
 * provider produced it. The location services publish it, and DataEntities.LocationData copies it
 * into requests.
 */
public final class LocationSnapshot {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final boolean mocked;

    public LocationSnapshot(double latitude, double longitude, float accuracy, boolean mocked) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.mocked = mocked;
    }

    /**
     * Copies a platform fix. The location must be non-null.
     */
    public static LocationSnapshot of(Location location) {
        return new LocationSnapshot(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.isFromMockProvider());
    }
}
