package app.location2;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbe;

import java.util.ArrayList;

/**
 * Builds zzbe from a parcel. Field 1 is the id list, field 2 is the PendingIntent and field 3 is
 * the tag.
 */
public final class GeofencingRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Stays null when field 1 is absent, and is passed on as null.
        ArrayList<String> idList = null;
        // The tag defaults to an empty string rather than null when field 3 is absent.
        String tag = "";
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.s(parcel, header);
                    } else {
                        tag = SafeParcelReader.f(parcel, header);
                    }
                } else {
                    pendingIntent = (PendingIntent) SafeParcelReader.e(parcel, header, PendingIntent.CREATOR);
                }
            } else {
                idList = (ArrayList) SafeParcelReader.h(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zzbe(idList, pendingIntent, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbe[size];
    }
}
