/*
 * Rebuilds a ProxyResponse from a Parcel: tagged fields are read until the end offset. Ids 1-5
 * fill two ints, a PendingIntent, a Bundle and a byte array, id 1000 supplies the version code,
 * and all of them go to the constructor.
 */
package proxy.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        int end = SafeParcelReader.t(parcel);
        int firstValue = 0;
        int secondValue = 0;
        int versionCode = 0;
        Bundle bundle = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of each header choose the case. A repeated id overwrites the
            // earlier value, and a missing id leaves its field at 0 or null.
            switch ((char) readInt) {
                case 1:
                    firstValue = SafeParcelReader.o(parcel, readInt);
                    break;
                case 2:
                    // The PendingIntent is the only field read through a nested creator,
                    // PendingIntent.CREATOR, rather than as a plain value.
                    pendingIntent = SafeParcelReader.e(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 3:
                    secondValue = SafeParcelReader.o(parcel, readInt);
                    break;
                case 4:
                    bundle = SafeParcelReader.b(parcel, readInt);
                    break;
                case 5:
                    bytes = SafeParcelReader.c(parcel, readInt);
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
        // Constructor order follows the ids: the version code first, then the fields for ids 1
        // through 5 in order.
        return new ProxyResponse(versionCode, firstValue, pendingIntent, secondValue, bundle, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every slot of the returned array starts as null.
        return new ProxyResponse[size];
    }
}
