package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;

/**
 * Builds ActivityTransition from a parcel. Field 1 is the activity type and field 2 is the
 * transition type. Both default to 0 when absent.
 */
public final class ActivityTransitionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header as the field id. Unknown
            // ids go to the first branch.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    SafeParcelReader.s(parcel, header);
                } else {
                    transitionType = SafeParcelReader.o(parcel, header);
                }
            } else {
                activityType = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ActivityTransition(activityType, transitionType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTransition[size];
    }
}
