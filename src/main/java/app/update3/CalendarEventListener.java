package app.update3;

import android.app.Activity;

import com.obmeto.toph.manager.storage.KvStorageEncryptedImpl;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Cancel handler: stores the current time in milliseconds as the time of the last version check
 * for the given activity.
 */
public final class CalendarEventListener extends Lambda implements Function1 {
    public static final CalendarEventListener INSTANCE = new CalendarEventListener();

    public CalendarEventListener() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        Activity activity = (Activity) value;
        Intrinsics.checkNotNullParameter(activity, "it");
        new KvStorageEncryptedImpl(activity).setValue("TIME_LAST_CHECK_VERSION", Calendar.getInstance().getTimeInMillis());
        return Unit.INSTANCE;
    }
}
