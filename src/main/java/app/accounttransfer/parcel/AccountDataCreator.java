package app.accounttransfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class AccountDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Set<Integer> fieldSet = new HashSet<>();
        int parcelEnd = SafeParcelReader.t(parcel);

        int i = 0;
        int status = 0;

        ArrayList transferInfosList = null;
        zzo statusArray = null;

        while (parcel.dataPosition() < parcelEnd) {

            int head = parcel.readInt();
            char proxy = (char) head;

            switch (proxy) {

                case '\u0001':
                    status = SafeParcelReader.o(parcel, head);
                    fieldSet.add(1);
                    break;

                case '\u0002':
                    transferInfosList = SafeParcelReader.j(parcel, head, zzr.CREATOR);
                    fieldSet.add(2);
                    break;

                case '\u0003':
                    i = SafeParcelReader.o(parcel, head);
                    fieldSet.add(3);
                    break;

                case '\u0004':
                    statusArray = SafeParcelReader.e(parcel, head, zzo.CREATOR);
                    fieldSet.add(4);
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
        }

        return new zzl(fieldSet, status, transferInfosList, i, statusArray);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
