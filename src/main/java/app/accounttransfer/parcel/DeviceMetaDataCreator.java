package app.accounttransfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceMetaDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long deviceMetaData = 0L;
        int parcelEnd = SafeParcelReader.t(parcel);

        int view = 0;
        boolean isTablet = false;
        boolean hasHingeAngleSensor = false;

        while (parcel.dataPosition() < parcelEnd) {
            int head = parcel.readInt();
            char proxy = (char) head;
            switch (proxy) {
                case '\u0001':
                    view = SafeParcelReader.o(parcel, head);
                    break;

                case '\u0002':
                    isTablet = SafeParcelReader.l(parcel, head);
                    break;

                case '\u0003':
                    deviceMetaData = SafeParcelReader.p(parcel, head);
                    break;

                case '\u0004':
                    hasHingeAngleSensor = SafeParcelReader.l(parcel, head);
                    break;

                default:
                    SafeParcelReader.s(parcel, head);
                    break;
            }
        }
        SafeParcelReader.k(parcel, parcelEnd);
        return new DeviceMetaData(view, deviceMetaData, isTablet, hasHingeAngleSensor);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DeviceMetaData[size];
    }
}
