/*
 * Parcelable.Creator that decodes a SafeParcel-encoded zzah, pairing the string from field 2 with
 * a PendingIntent read from field 3 through PendingIntent.CREATOR; both stay null when absent.
 */
package auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzah;

/**
 * PendingIntentCreator: A class that creates zzah Java objects from Parcel objects.
 */
public final class PendingIntentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PendingIntent pendingIntent = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            switch ((char)header) {
                default:
                    // Unknown ids are skipped by their encoded length, so ids this creator does
                    // not handle do not throw off the position of later fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 2: // '\002'
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                case 1: // '\001'
                    SafeParcelReader.readInt(parcel, header);
                    break;
                case 3: // '\003'
                    pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzah(s, pendingIntent);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Parcel calls this for typed arrays; every slot starts null, and a negative size throws
        // NegativeArraySizeException.
        return new zzah[i];
    }
}
