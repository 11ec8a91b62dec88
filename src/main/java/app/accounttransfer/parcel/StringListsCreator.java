package app.accounttransfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringListsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<String> emails = null;
        ArrayList<String> logged = null;
        ArrayList<String> healthy = null;
        ArrayList<String> facts = null;
        ArrayList<String> now = null;
        int head = 0;
        int parcelEnd = SafeParcelReader.t(parcel);

        while (parcel.dataPosition() < parcelEnd) {
            int header = parcel.readInt();
            char proxy = (char) header;
            switch (proxy) {
                case '\u0001':
                    head = SafeParcelReader.o(parcel, header);
                    break;

                case '\u0002':
                    emails = SafeParcelReader.h(parcel, header);
                    break;

                case '\u0003':
                    logged = SafeParcelReader.h(parcel, header);
                    break;

                case '\u0004':
                    healthy = SafeParcelReader.h(parcel, header);
                    break;

                case '\u0005':
                    facts = SafeParcelReader.h(parcel, header);
                    break;

                case '\u0006':
                    now = SafeParcelReader.h(parcel, header);
                    break;

                default:
                    SafeParcelReader.s(parcel, header);
                    break;
            }
        }

        SafeParcelReader.k(parcel, parcelEnd);

        return new zzo(head, emails, logged, healthy, facts, now);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzo[size];
    }
}
