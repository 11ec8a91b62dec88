package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbd;

/**
 * Builds zzbd from a parcel. Fields 1 and 2 are ints that default to 1. Fields 3 and 4 are longs
 * that default to -1.
 */
public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int firstStatus = 1;
        int secondStatus = 1;
        long firstTime = -1;
        long secondTime = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            SafeParcelReader.s(parcel, header);
                        } else {
                            secondTime = SafeParcelReader.p(parcel, header);
                        }
                    } else {
                        firstTime = SafeParcelReader.p(parcel, header);
                    }
                } else {
                    secondStatus = SafeParcelReader.o(parcel, header);
                }
            } else {
                firstStatus = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        // The constructor takes the longs first: field 3, field 4, field 1, field 2.
        return new zzbd(firstTime, secondTime, firstStatus, secondStatus);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbd[size];
    }
}
