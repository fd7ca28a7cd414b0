// Stand-in for MaterialDateTimePicker 3.x's date picker (com.wdullaer.materialdatetimepicker, not
// usable here: its served build needs the old support library, which is not served): the members
// this app calls, on the framework date picker dialog. As in 3.x it is an android.app.DialogFragment,
// so the fragment manager brings it back after recreation and the screen sets its listeners again.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    /** Told the picked date; the month is zero-based, as in Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private OnDateSetListener onDateSetListener;
    private DialogInterface.OnCancelListener onCancelListener;

    /** A picker that opens on the given date (month zero-based). */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog picker = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        picker.setArguments(args);
        picker.setOnDateSetListener(callback);
        return picker;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    /** The framework picker has no day marks, so the days are shown like any other. */
    public void setHighlightedDays(Calendar[] highlightedDays) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The framework's system date dialog is shown, not the library's own calendar view; the
        // month it reports is zero-based, as the listener expects.
        return new android.app.DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            if (onDateSetListener != null) onDateSetListener.onDateSet(this, year, month, dayOfMonth);
        }, args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) onCancelListener.onCancel(dialog);
    }
}
