/*
 * Parcelable.Creator that decodes an IdToken from two SafeParcel string fields, the account type
 * at id 1 and the token at id 2, skipping all other ids.
 */
package credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountType = null;
        String idToken = null;
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            char c = (char) dataPosition;
            if (c == 1) {
                accountType = SafeParcelReader.createString(parcel, dataPosition);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(parcel, dataPosition);
            } else {
                idToken = SafeParcelReader.createString(parcel, dataPosition);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdToken(accountType, idToken);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdToken[i];
    }
}
