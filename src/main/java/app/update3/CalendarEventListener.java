package app.update3;

import android.app.Activity;

import calendar.CalendarEventWriter;

import java.util.Calendar;

import qg.l_2;

/**
 * Cancel handler: adds a calendar event stamped with the current time in milliseconds for the
 * given activity.
 */
public final class CalendarEventListener extends rg.j_2 implements l_2 {
    public static final CalendarEventListener INSTANCE = new CalendarEventListener();

    public CalendarEventListener() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        Activity activity = (Activity) value;
        rg.i_2.f(activity, "it");
        new CalendarEventWriter(activity).addEvent(Calendar.getInstance().getTimeInMillis());
        return hg.j_2.a;
    }
}
