/*
 * Parcelable.Creator that rebuilds a zzv from a SafeParcel-encoded Parcel, taking the string in
 * field 2 and skipping other ids; an object with no field 2 yields zzv(null).
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzv;

/**
 * StringValueCreator: A class that creates zzv Java objects from Parcel objects.
 */
public final class StringValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads the object header and returns the absolute position where this object's data ends;
        // the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            switch ((char)header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1: // '\001'
                    // Field 1 is read just to advance the parcel.
                    SafeParcelReader.readInt(parcel, header);
                    break;
                case 2: // '\002'
                    s = SafeParcelReader.createString(parcel, header);
                    break;
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzv(s);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzv[i];
    }
}
