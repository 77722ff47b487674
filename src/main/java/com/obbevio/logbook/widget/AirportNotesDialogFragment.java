/*
 * Shows a dialog with one text field for editing airport notes and passes the text to the hosting
 * activity when OK is pressed. The starting text comes from the fragment arguments, or from saved
 * state after the fragment is recreated. The current text is written out on every state save, so
 * edits survive recreation. The host activity must implement Listener, because onAttach casts its
 * context to it. The listener reference is cleared again on detach.
 */
package com.obbevio.logbook.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.obbevio.logbook.R;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.ViewUtil;

public class AirportNotesDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    private static final String ARG_NOTES = "notes";

    private static final String STATE_NOTES = "notes";

    private Listener mListener;

    private EditText mNotesView;

    public interface Listener {
        void onNotesSubmitted(String notes);
    }

    public static AirportNotesDialogFragment newInstance(String notes) {
        AirportNotesDialogFragment fragment = new AirportNotesDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NOTES, notes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        mListener = (Listener) context;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on the arguments that newInstance sets, so the fragment must be created through
        // that factory.
        String notes = getArguments().getString(ARG_NOTES);
        // Saved text wins over the arguments, so edits made before recreation are kept.
        if (savedInstanceState != null) {
            notes = savedInstanceState.getString(STATE_NOTES);
        }

        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.airport_notes_dialog, null, false);
        mNotesView = view.findViewById(R.id.airport_notes);

        if (!TextUtils.isEmpty(notes)) {
            mNotesView.setText(notes);
            // Puts the cursor after the existing text; for "Gate 4" the selection is set to 6.
            mNotesView.setSelection(notes.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        builder.setPositiveButton(android.R.string.ok, this);
        // A null listener means Cancel only dismisses the dialog, without notifying the host.
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.setCancelable(true);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so getDialog() is already set, and asks for the soft keyboard
        // to be shown with the dialog.
        Assert.notNull(getDialog().getWindow())
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private String getNotes() {
        return ViewUtil.getFieldValue(mNotesView.getText());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            dispatchNotesSubmitted();
        }
    }

    private void dispatchNotesSubmitted() {
        // The listener is null from onDetach until the next onAttach, so a click in that window is
        // dropped.
        if (mListener != null) {
            mListener.onNotesSubmitted(getNotes());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateDialog reads this value back and prefers it over the arguments.
        outState.putString(STATE_NOTES, getNotes());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
