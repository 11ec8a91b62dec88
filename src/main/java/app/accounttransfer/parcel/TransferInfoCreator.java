package app.accounttransfer.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class TransferInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Set<Integer> fieldSet = new HashSet<>();
        int parcelEnd = SafeParcelReader.t(parcel);

        int i = 0;
        String transferInfos = null;
        int type = 0;
        byte[] bytes = null;
        PendingIntent intent = null;
        DeviceMetaData deviceMetaData = null;

        while (parcel.dataPosition() < parcelEnd) {
            int head = parcel.readInt();

            switch ((char) head) {

                case '\u0001':

                    i = SafeParcelReader.o(parcel, head);
                    fieldSet.add(1);
                    break;

                case '\u0002':

                    transferInfos = SafeParcelReader.f(parcel, head);
                    fieldSet.add(2);
                    break;

                case '\u0003':

                    type = SafeParcelReader.o(parcel, head);
                    fieldSet.add(3);
                    break;

                case '\u0004':

                    bytes = SafeParcelReader.c(parcel, head);
                    fieldSet.add(4);
                    break;

                case '\u0005':

                    intent = SafeParcelReader.e(parcel, head, PendingIntent.CREATOR);
                    fieldSet.add(5);
                    break;

                case '\u0006':

                    deviceMetaData = SafeParcelReader.e(parcel, head, DeviceMetaData.CREATOR);
                    fieldSet.add(6);
                    break;

                default:

                    SafeParcelReader.s(parcel, head);
                    break;
            }
        }

        if (parcel.dataPosition() != parcelEnd) {
            StringBuilder infos = new StringBuilder(37);
            infos.append("Overread allowed size end=");
            infos.append(parcelEnd);
            String errorMsg = infos.toString();

            throw new SafeParcelReader.ParseException(errorMsg, parcel);

        } else {
            return new zzt(fieldSet, i, transferInfos, type, bytes, intent, deviceMetaData);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzt[size];
    }
}
