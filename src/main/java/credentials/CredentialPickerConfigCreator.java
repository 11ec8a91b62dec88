/*
 * Parcelable.Creator that decodes a CredentialPickerConfig from SafeParcel fields: three booleans
 * at ids 1 to 3, an int prompt at id 4 and a version code at id 1000, each staying false or 0 when
 * absent.
 */
package credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int prompt = 0;
        boolean showAddAccountButton = false;
        boolean showCancelButton = false;
        boolean forNewAccount = false;
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            char c = (char) dataPosition;
            // The tests are nested rather than sequential. Id 3 fails the c != 3 test and reaches
            // the final else, which sets forNewAccount, while ids 4 and 1000 are handled inside
            // the inner branch.
            if (c == 1) {
                showAddAccountButton = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 2) {
                showCancelButton = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c != 3) {
                if (c == 4) {
                    prompt = SafeParcelReader.readInt(parcel, dataPosition);
                } else if (c != 1000) {
                    // Any other id, such as 5, is skipped.
                    SafeParcelReader.skipUnknownField(parcel, dataPosition);
                } else {
                    versionCode = SafeParcelReader.readInt(parcel, dataPosition);
                }
            } else {
                forNewAccount = SafeParcelReader.readBoolean(parcel, dataPosition);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialPickerConfig(versionCode, prompt, showAddAccountButton, showCancelButton, forNewAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialPickerConfig[i];
    }
}
