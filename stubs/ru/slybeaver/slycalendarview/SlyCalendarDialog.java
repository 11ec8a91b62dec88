// Stand-in for SlyCalendarView's SlyCalendarDialog (ru.slybeaver.slycalendarview), which is not
// served. It asks for the first date and, unless single, the second date with the platform date
// picker, keeps dates after the deny date out of reach, and reports them through the Callback.
package ru.slybeaver.slycalendarview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    private boolean single = true;
    private boolean hideYear;
    private boolean hideTime;
    private Callback callback;
    private Date denySelectAfterDate;
    private String hintText;
    private Integer headerColor;
    private Integer selectedTextColor;
    private Integer selectedColor;

    private Calendar firstDate;
    private boolean reported;

    public SlyCalendarDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public SlyCalendarDialog setHideYear(boolean hideYear) {
        this.hideYear = hideYear;
        return this;
    }

    public SlyCalendarDialog setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
        return this;
    }

    public SlyCalendarDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public SlyCalendarDialog setDenySelectAfterDate(Date date) {
        this.denySelectAfterDate = date;
        return this;
    }

    public SlyCalendarDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public SlyCalendarDialog setHeaderColor(int color) {
        this.headerColor = color;
        return this;
    }

    public SlyCalendarDialog setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public SlyCalendarDialog setSelectedColor(int color) {
        this.selectedColor = color;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            if (single) {
                report(picked, null);
            } else if (firstDate == null) {
                firstDate = picked;
                askSecondDate(picked);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (denySelectAfterDate != null) {
            dialog.getDatePicker().setMaxDate(denySelectAfterDate.getTime());
        }
        if (hintText != null) {
            dialog.setTitle(hintText);
        }
        return dialog;
    }

    private void askSecondDate(Calendar first) {
        DatePickerDialog second = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            report(first, picked);
        }, first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        second.getDatePicker().setMinDate(first.getTimeInMillis());
        if (denySelectAfterDate != null) {
            second.getDatePicker().setMaxDate(denySelectAfterDate.getTime());
        }
        if (hintText != null) {
            second.setTitle(hintText);
        }
        second.setOnCancelListener(d -> report(first, null));
        second.show();
    }

    private void report(Calendar first, Calendar second) {
        if (reported) {
            return;
        }
        reported = true;
        if (callback != null) {
            callback.onDataSelected(first, second, 0, 0);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (firstDate == null && !reported) {
            reported = true;
            if (callback != null) {
                callback.onCancelled();
            }
        }
    }
}
