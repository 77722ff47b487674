/*
 * Stores the period's amount and unit as arguments and rebuilds the dialog from them in
 * onCreateDialog. On OK it builds a new TimePeriod from the typed amount and the selected unit.
 * List positions map to unit codes by an offset of TimePeriod.DAYS, so position 0 is DAYS. Cancel
 * closes the dialog without calling the listener.
 */
package com.obbevio.logbook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obbevio.logbook.R;
import com.obbevio.logbook.databinding.TimePeriodPickerDialogBinding;
import com.obbevio.logbook.util.EditableUtil;
import com.obbevio.logbook.util.TimePeriod;

/**
 * A dialog to pick a time period: an amount and its unit ("In the last 90 days"). The period goes
 * to the target fragment when one is set, otherwise to the host activity; either must implement
 * Listener.
 */
public class TimePeriodPickerDialogFragment extends DialogFragment {

    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_UNIT = "unit";

    public interface Listener {
        void onTimePeriodSet(TimePeriodPickerDialogFragment dialog, TimePeriod period);
    }

    public static TimePeriodPickerDialogFragment newInstance(TimePeriod period) {
        TimePeriodPickerDialogFragment fragment = new TimePeriodPickerDialogFragment();
        Bundle args = new Bundle();
        // Only the amount and the unit are kept, as ints in the arguments, so the dialog can be
        // rebuilt when the fragment is recreated.
        args.putInt(ARG_AMOUNT, period.getAmount());
        args.putInt(ARG_UNIT, period.getUnit());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        TimePeriodPickerDialogBinding views = TimePeriodPickerDialogBinding.inflate(getLayoutInflater());
        views.timePeriodPickerValue.setText(String.valueOf(args.getInt(ARG_AMOUNT)));
        // The units, in TimePeriod's order from DAYS (1).
        SpinnerButton units = (SpinnerButton) views.timePeriodPickerUnits;
        units.setItems(getResources().getStringArray(R.array.time_period_units));
        // A unit code of DAYS + 2 selects the third item; a code outside the list clears the
        // selection, as setSelectedItemPos does with any out-of-range index.
        units.setSelectedItemPos(args.getInt(ARG_UNIT) - TimePeriod.DAYS);

        return new AlertDialog.Builder(requireContext())
                .setView(views.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getListener().onTimePeriodSet(this,
                        new TimePeriod(EditableUtil.toInt(views.timePeriodPickerValue.getText()),
                                units.getSelectedItemPos() + TimePeriod.DAYS)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @SuppressWarnings("deprecation")
    private Listener getListener() {
        Fragment target = getTargetFragment();
        // The cast throws ClassCastException when the target fragment, or the activity if there is
        // no target, does not implement Listener.
        return (Listener) (target != null ? target : requireActivity());
    }
}
