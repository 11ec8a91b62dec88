/*
 * Rebuilds a ProxyRequest from a Parcel by reading tagged fields until the end offset, keeping the
 * last value seen for each known field id, and starting every field at 0 or null.
 */
package proxy.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int versionCode = 0;
        int intValue = 0;
        long longValue = 0;
        String stringValue = null;
        Bundle bundle = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so a header of
            // 0x00030004 selects case 4. Ids other than 1-5 and 1000 go to the default branch.
            switch ((char) readInt) {
                case 1:
                    stringValue = SafeParcelReader.f(parcel, readInt);
                    break;
                case 2:
                    intValue = SafeParcelReader.o(parcel, readInt);
                    break;
                case 3:
                    longValue = SafeParcelReader.p(parcel, readInt);
                    break;
                case 4:
                    bytes = SafeParcelReader.c(parcel, readInt);
                    break;
                case 5:
                    bundle = SafeParcelReader.b(parcel, readInt);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.o(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.s(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // The constructor takes the byte array before the Bundle, the reverse of their ids 4 and
        // 5; any field that never arrived is passed as its initial 0 or null.
        return new ProxyRequest(versionCode, stringValue, intValue, longValue, bytes, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every slot of the returned array starts as null.
        return new ProxyRequest[size];
    }
}
