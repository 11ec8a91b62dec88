/*
 * Parcelable.Creator that decodes a HintRequest from SafeParcel fields: a CredentialPickerConfig
 * at id 1, three booleans, a String array of account types, two strings, and the version code at
 * id 1000. Unknown ids are skipped, and absent ones keep null, false or 0.
 */
package credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HintRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean emailAddressIdentifierSupported = false;
        boolean phoneNumberIdentifierSupported = false;
        boolean idTokenRequested = false;
        CredentialPickerConfig credentialPickerConfig = null;
        String[] accountTypes = null;
        String serverClientId = null;
        String idTokenNonce = null;
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            char c = (char) dataPosition;
            if (c == 1) {
                // The nested picker config is decoded by CredentialPickerConfig.CREATOR; if id 1
                // is absent, the constructor receives null.
                credentialPickerConfig = SafeParcelReader.createParcelable(parcel, dataPosition, CredentialPickerConfig.CREATOR);
            } else if (c == 2) {
                emailAddressIdentifierSupported = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 3) {
                phoneNumberIdentifierSupported = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 4) {
                accountTypes = SafeParcelReader.createStringArray(parcel, dataPosition);
            } else if (c == 5) {
                idTokenRequested = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 6) {
                serverClientId = SafeParcelReader.createString(parcel, dataPosition);
            } else if (c != 7) {
                if (c != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, dataPosition);
                } else {
                    versionCode = SafeParcelReader.readInt(parcel, dataPosition);
                }
            } else {
                idTokenNonce = SafeParcelReader.createString(parcel, dataPosition);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Values are passed in constructor order, which puts credentialPickerConfig from id 1
        // second, after versionCode from id 1000.
        return new HintRequest(versionCode, credentialPickerConfig, emailAddressIdentifierSupported, phoneNumberIdentifierSupported, accountTypes, idTokenRequested, serverClientId, idTokenNonce);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HintRequest[i];
    }
}
