/*
 * Parcelable.Creator that decodes a SafeParcel-encoded zzab from an int in field 3 and a string in
 * field 2, which stay 0 and null when absent.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzab;

/**
 * TokenInfoCreator: A class that creates zzab Java objects from Parcel objects.
 */
public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        int intValue = 0;
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // Matching is by id, not by position, so fields may arrive in any order; if ids 2 then
            // 3 arrive, s is set first and intValue second.
            switch ((char)header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 3: // '\003'
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2: // '\002'
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                case 1: // '\001'
                    SafeParcelReader.readInt(parcel, header);
                    break;
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the int first even though its field id, 3, is higher than the
        // string's.
        return new zzab(intValue, s);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzab[i];
    }
}
