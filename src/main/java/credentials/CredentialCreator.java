/*
 * Parcelable.Creator that rebuilds a Credential from a SafeParcel-encoded Parcel. It walks the
 * fields up to the end position from the header and maps ids 1 to 6, 9 and 10 onto local values.
 * The Uri and the IdToken list are parsed with their own CREATORs, and any other id is skipped.
 * The collected values then go to the Credential constructor.
 */
package credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        Uri uri = null;
        ArrayList idTokens = null;
        String password = null;
        String accountType = null;
        String givenName = null;
        String familyName = null;
        // A field that never appears keeps its null start value, so an empty object yields a
        // Credential with every argument null.
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            // Ids 7 and 8 have no case and fall to the default branch, which skips them by their
            // length.
            switch ((char) dataPosition) {
                case 1:
                    id = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                case 3:
                    uri = SafeParcelReader.createParcelable(parcel, dataPosition, Uri.CREATOR);
                    break;
                case 4:
                    // Builds the list by decoding each element with IdToken.CREATOR.
                    idTokens = SafeParcelReader.createTypedList(parcel, dataPosition, IdToken.CREATOR);
                    break;
                case 5:
                    password = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                case 6:
                    accountType = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                case 9:
                    givenName = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                case 10:
                    familyName = SafeParcelReader.createString(parcel, dataPosition);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, dataPosition);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Credential(id, name, uri, idTokens, password, accountType, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Credential[i];
    }
}
