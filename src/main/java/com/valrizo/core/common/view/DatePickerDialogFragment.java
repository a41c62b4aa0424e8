package com.valrizo.core.common.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker that opens on a given date and reports the picked year, month (0-based) and day
 * to the listener set with setOnDateSetListener.
 */
public class DatePickerDialogFragment extends DialogFragment {
    private static final String ARG_DATE_MILLIS = "com.valrizo.core.date_picker.date_millis";

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static DatePickerDialogFragment newInstance(long dateMillis) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE_MILLIS, dateMillis);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            calendar.setTimeInMillis(getArguments().getLong(ARG_DATE_MILLIS, calendar.getTimeInMillis()));
        }
        // The listener is read when the date is set, so one set after the dialog is built still
        // gets the result.
        return new DatePickerDialog(requireContext(),
                (view, year, month, dayOfMonth) -> {
                    if (mOnDateSetListener != null) {
                        mOnDateSetListener.onDateSet(view, year, month, dayOfMonth);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
