package com.obbevio.logbook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A dialog with a title and a list of items to pick one from. The pick goes to the target
 * fragment when one is set, otherwise to the host activity; either must implement Listener.
 */
public class ListDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_VALUES = "values";

    public interface Listener {
        /**
         * Called with the picked item, the value at the same index (null when the dialog was
         * made without values) and that index.
         */
        void onListDialogItemSelected(DialogFragment dialog, String item, String value, int which);
    }

    /**
     * Without values, the listener gets null as the value.
     */
    public static ListDialogFragment newInstance(String title, String[] items) {
        return newInstance(title, items, null);
    }

    /**
     * The values are handed back with the picked item and are not shown; they must be in the same
     * order as the items.
     */
    public static ListDialogFragment newInstance(String title, String[] items, String[] values) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        args.putStringArray(ARG_VALUES, values);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The items and values are read back from the arguments, so the same arrays are used after
        // the dialog is recreated.
        Bundle args = requireArguments();
        String[] items = args.getStringArray(ARG_ITEMS);
        String[] values = args.getStringArray(ARG_VALUES);

        // which is the tapped position in items. The same index picks the value, so values must be
        // at least as long as items.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setItems(items, (dialog, which) -> getListener().onListDialogItemSelected(
                        this, items[which], values != null ? values[which] : null, which))
                .create();
    }

    /**
     * Resolved on each pick rather than kept, so after recreation the current target or activity
     * is called. A host without Listener makes the cast throw ClassCastException.
     */
    @SuppressWarnings("deprecation")
    private Listener getListener() {
        Fragment target = getTargetFragment();
        return (Listener) (target != null ? target : requireActivity());
    }
}
