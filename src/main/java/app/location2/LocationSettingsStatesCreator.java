package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsStates;

/**
 * Builds LocationSettingsStates from a parcel. Fields 1 to 6 map to the six flags in constructor
 * order. Any flag missing from the parcel stays false.
 */
public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        boolean gpsUsable = false;
        boolean networkLocationUsable = false;
        boolean bleUsable = false;
        boolean gpsPresent = false;
        boolean networkLocationPresent = false;
        boolean blePresent = false;
        // The loop runs until the end offset taken at the start. Each case must consume its own
        // field so that the next header is read from the right position.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field, because the cast to char drops
            // the rest.
            switch ((char) header) {
                case 1:
                    gpsUsable = SafeParcelReader.l(parcel, header);
                    break;
                case 2:
                    networkLocationUsable = SafeParcelReader.l(parcel, header);
                    break;
                case 3:
                    bleUsable = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    gpsPresent = SafeParcelReader.l(parcel, header);
                    break;
                case 5:
                    networkLocationPresent = SafeParcelReader.l(parcel, header);
                    break;
                case 6:
                    blePresent = SafeParcelReader.l(parcel, header);
                    break;
                // Ids this reader does not know go here, so new fields do not break older readers.
                default:
                    SafeParcelReader.s(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new LocationSettingsStates(gpsUsable, networkLocationUsable, bleUsable, gpsPresent, networkLocationPresent, blePresent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsStates[size];
    }
}
