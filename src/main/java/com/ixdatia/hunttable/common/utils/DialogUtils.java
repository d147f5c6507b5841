/*
 * Wraps a DatePickerDialog in a DialogFragment. The fragment reads an initial year, month and day
 * from its arguments bundle and shows the picker. It reports the chosen date by posting an
 * OnDateSelectedEvent on the default EventBus, not by returning it to the caller, so interested
 * screens must be subscribed to the bus.
 */
package com.ixdatia.hunttable.common.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.events.OnDateSelectedEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public static final String INTENT_FILTER_DATEPICKER = "INTENT_FILTER_DATEPICKER";
        public static final String KEY_YEAR = "KEY_YEAR";
        public static final String KEY_MONTH = "KEY_MONTH";
        public static final String KEY_DAY = "KEY_DAY";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // getArguments() is null unless the fragment was given an arguments bundle, so one
            // must be set before showing; any key missing from it falls back to today's value.
            int year = getArguments().getInt(KEY_YEAR, c.get(Calendar.YEAR));
            // The month is zero-based as in Calendar, which matches what DatePickerDialog expects.
            int month = getArguments().getInt(KEY_MONTH, c.get(Calendar.MONTH));
            int day = getArguments().getInt(KEY_DAY, c.get(Calendar.DAY_OF_MONTH));

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), R.style.MyDialogTheme, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month is posted exactly as the picker gives it, which is still zero-based.
            EventBus.getDefault().post(new OnDateSelectedEvent(year, month, day));
        }
    }

}
