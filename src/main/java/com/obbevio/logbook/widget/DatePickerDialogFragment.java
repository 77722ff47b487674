package com.obbevio.logbook.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A date picker dialog. The picked date goes to the target fragment when one is set, otherwise to
 * the host activity; either must implement Listener. Months are zero-based, as in Calendar.
 */
public class DatePickerDialogFragment extends DialogFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";
    private static final String ARG_DAY = "day";

    public interface Listener {
        void onDateSet(DatePickerDialogFragment dialog, int year, int month, int day);
    }

    /**
     * Stores the date in the arguments, so a dialog recreated after a configuration change opens
     * on the same date. The month is zero-based.
     */
    public static DatePickerDialogFragment newInstance(int year, int month, int day) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new DatePickerDialog(requireContext(),
                (view, year, month, day) -> getListener().onDateSet(this, year, month, day),
                args.getInt(ARG_YEAR), args.getInt(ARG_MONTH), args.getInt(ARG_DAY));
    }

    /**
     * Looked up at click time, so a recreated host is the one called. A host that does not
     * implement Listener makes the cast throw ClassCastException.
     */
    @SuppressWarnings("deprecation")
    private Listener getListener() {
        Fragment target = getTargetFragment();
        return (Listener) (target != null ? target : requireActivity());
    }
}
