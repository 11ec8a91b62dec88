/*
 * Parcelable.Creator that decodes a SafeParcel-encoded zzaf: field 2 becomes the string and field
 * 3 the byte array, other ids are skipped, and both values go to the zzaf constructor in that
 * order.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaf;

/**
 * PayloadCreator: A class that creates zzaf Java objects from Parcel objects.
 */
public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        byte bytes[] = null;
        // A field missing from the parcel leaves its variable null; a repeated id overwrites the
        // earlier value, so the last one wins.
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            switch ((char)header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 2: // '\002'
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                case 1: // '\001'
                    SafeParcelReader.readInt(parcel, header);
                    break;
                case 3: // '\003'
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
            }
        } while (true);
        // Fails if reading did not stop exactly at the end position from the header, for example
        // when a field's length ran past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaf(s, bytes);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzaf[i];
    }
}
