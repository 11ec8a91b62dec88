package service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.t(parcel);
        int i = 0;
        int i2 = 0;
        int i4 = 0;
        int i5 = 0;
        boolean z = false;
        String str = null;
        ArrayList arrayList = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        long j2 = 0;
        long j3 = 0;
        long j4 = 0;
        float f = 0.0f;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    i = SafeParcelReader.o(parcel, readInt);
                    break;
                case '\u0002':
                    j2 = SafeParcelReader.p(parcel, readInt);
                    break;
                case '\u0004':
                    str = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0005':
                    i4 = SafeParcelReader.o(parcel, readInt);
                    break;
                case '\u0006':
                    arrayList = SafeParcelReader.h(parcel, readInt);
                    break;
                case '\b':
                    j4 = SafeParcelReader.p(parcel, readInt);
                    break;
                case '\n':
                    str3 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u000b':
                    i5 = SafeParcelReader.o(parcel, readInt);
                    break;
                case '\f':
                    str2 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\r':
                    str5 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u000e':
                    i2 = SafeParcelReader.o(parcel, readInt);
                    break;
                case 15:
                    f = SafeParcelReader.m(parcel, readInt);
                    break;
                case '\u0010':
                    j3 = SafeParcelReader.p(parcel, readInt);
                    break;
                case '\u0011':
                    str4 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0012':
                    z = SafeParcelReader.l(parcel, readInt);
                    break;
                case '\u0003':
                default:
                    SafeParcelReader.s(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, t);
        return new WakeLockEvent(i, j2, i5, str, i4, arrayList, str2, j4, i2, str3, str5, f, j3, str4, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WakeLockEvent[i];
    }
}
