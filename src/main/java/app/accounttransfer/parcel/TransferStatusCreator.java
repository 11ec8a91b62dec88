package app.accounttransfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class TransferStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Set<Integer> fieldSet = new HashSet<>();
        int parcelEnd = SafeParcelReader.t(parcel);

        zzt statusArray = null;

        String transferInfo = null;
        String accountType = null;
        String token = null;

        int status = 0;

        while (parcel.dataPosition() < parcelEnd) {
            int head = parcel.readInt();

            char proxy = (char) head;

            switch (proxy) {

                case '\u0001':
                    status = SafeParcelReader.o(parcel, head);
                    fieldSet.add(1);
                    break;

                case '\u0002':
                    statusArray = SafeParcelReader.e(parcel, head, zzt.CREATOR);
                    fieldSet.add(2);
                    break;

                case '\u0003':
                    transferInfo = SafeParcelReader.f(parcel, head);
                    fieldSet.add(3);
                    break;

                case '\u0004':
                    accountType = SafeParcelReader.f(parcel, head);
                    fieldSet.add(4);
                    break;

                case '\u0005':
                    token = SafeParcelReader.f(parcel, head);
                    fieldSet.add(5);
                    break;

                default:
                    SafeParcelReader.s(parcel, head);
            }
        }

        if (parcel.dataPosition() != parcelEnd) {

            StringBuilder infos = new StringBuilder(37);
            infos.append("Overread allowed size end=");
            infos.append(parcelEnd);

            String errorMsg = infos.toString();

            throw new SafeParcelReader.ParseException(errorMsg, parcel);

        } else {
            return new zzr(fieldSet, status, statusArray, transferInfo, accountType, token);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
