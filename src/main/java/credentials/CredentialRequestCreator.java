/*
 * Parcelable.Creator that decodes a CredentialRequest from SafeParcel fields. Ids 1 to 8 fill
 * three booleans, a String array, two CredentialPickerConfig objects parsed with that class's
 * CREATOR, and two strings. Id 1000 carries the version code, and other ids are skipped. Absent
 * fields stay false, 0 or null.
 */
package credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean passwordLoginSupported = false;
        boolean idTokenRequested = false;
        boolean requireUserMediation = false;
        String[] accountTypes = null;
        CredentialPickerConfig credentialPickerConfig = null;
        CredentialPickerConfig credentialHintPickerConfig = null;
        String serverClientId = null;
        String idTokenNonce = null;
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            char c = (char) dataPosition;
            if (c == 1) {
                passwordLoginSupported = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 2) {
                accountTypes = SafeParcelReader.createStringArray(parcel, dataPosition);
            } else if (c == 3) {
                // Ids 3 and 4 use the same creator; only the id decides whether the result becomes
                // the picker config or the hint picker config.
                credentialPickerConfig = SafeParcelReader.createParcelable(parcel, dataPosition, CredentialPickerConfig.CREATOR);
            } else if (c == 4) {
                credentialHintPickerConfig = SafeParcelReader.createParcelable(parcel, dataPosition, CredentialPickerConfig.CREATOR);
            } else if (c == 5) {
                idTokenRequested = SafeParcelReader.readBoolean(parcel, dataPosition);
            } else if (c == 6) {
                serverClientId = SafeParcelReader.createString(parcel, dataPosition);
            } else if (c == 7) {
                idTokenNonce = SafeParcelReader.createString(parcel, dataPosition);
            } else if (c != 8) {
                if (c != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, dataPosition);
                } else {
                    versionCode = SafeParcelReader.readInt(parcel, dataPosition);
                }
            } else {
                requireUserMediation = SafeParcelReader.readBoolean(parcel, dataPosition);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor's order, not the field ids: requireUserMediation, from
        // id 8, comes last, after the two strings from ids 6 and 7.
        return new CredentialRequest(versionCode, passwordLoginSupported, accountTypes, credentialPickerConfig, credentialHintPickerConfig, idTokenRequested, serverClientId, idTokenNonce, requireUserMediation);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
