/*
 * Parcelable.Creator that rebuilds a zzad from a SafeParcel-encoded Parcel: it reads fields up to
 * the object's end position, keeps the string from field 2 and passes it to the zzad constructor.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzad;

/**
 * NameCreator: A class that creates zzad Java objects from Parcel objects.
 */
public final class NameCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; a header of
            // 0x00080002 gives 2.
            switch ((char)header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1: // '\001'
                    // Field 1 is read only to move past it; its int is not passed on.
                    SafeParcelReader.readInt(parcel, header);
                    break;
                case 2: // '\002'
                    s = SafeParcelReader.createString(parcel, header);
                    break;
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzad(s);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzad[i];
    }
}
