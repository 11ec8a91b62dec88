package app.location2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

/**
 * Builds ActivityRecognitionResult from a parcel. Field 1 is the DetectedActivity list, fields 2
 * and 3 are the two longs, field 4 is an int and field 5 is a Bundle.
 */
public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // The list and the bundle stay null, and the numbers stay 0, when their fields are absent.
        // They are passed to the constructor as they are.
        ArrayList activities = null;
        Bundle bundle = null;
        long time = 0;
        long elapsedRealtime = 0;
        int detectorInfo = 0;
        // Reads until the end offset taken at the start. Ids other than 1 to 5 fall to the last
        // branch.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            if (c != 5) {
                                SafeParcelReader.s(parcel, header);
                            } else {
                                bundle = SafeParcelReader.b(parcel, header);
                            }
                        } else {
                            detectorInfo = SafeParcelReader.o(parcel, header);
                        }
                    } else {
                        elapsedRealtime = SafeParcelReader.p(parcel, header);
                    }
                } else {
                    time = SafeParcelReader.p(parcel, header);
                }
            } else {
                activities = (ArrayList) SafeParcelReader.j(parcel, header, DetectedActivity.CREATOR);
            }
        }
        SafeParcelReader.k(parcel, end);
        // Arguments follow field order: 1, 2, 3, 4, 5.
        return new ActivityRecognitionResult(activities, time, elapsedRealtime, detectorInfo, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityRecognitionResult[size];
    }
}
