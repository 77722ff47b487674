package com.obbevio.logbook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog with an optional title, a message and a positive button (OK unless set), plus a
 * negative button when its text is set. The positive click goes to the host activity when it
 * implements PositiveButtonListener; the negative button only dismisses.
 */
public class MessageDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DATA = "data";
    private static final String ARG_POSITIVE_TEXT = "positiveText";
    private static final String ARG_NEGATIVE_TEXT = "negativeText";

    public interface PositiveButtonListener {
        void onDialogPositiveButtonClick(DialogFragment dialog);
    }

    /**
     * Builds the dialog's arguments.
     */
    public static class Builder {
        private final Context mContext;
        private final Bundle mArgs = new Bundle();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The title, positive and negative texts are stored as resource ids. 0, the default of
         * getInt, means unset.
         */
        public Builder setTitle(int titleId) {
            mArgs.putInt(ARG_TITLE, titleId);
            return this;
        }

        /**
         * Resolved to text now with the builder's context, so the arguments hold the text itself.
         */
        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        /**
         * Extra data for the listener, read back with getData().
         */
        public Builder setData(Bundle data) {
            mArgs.putBundle(ARG_DATA, data);
            return this;
        }

        public Builder setPositiveText(int textId) {
            mArgs.putInt(ARG_POSITIVE_TEXT, textId);
            return this;
        }

        public Builder setNegativeText(int textId) {
            mArgs.putInt(ARG_NEGATIVE_TEXT, textId);
            return this;
        }

        public MessageDialogFragment build() {
            MessageDialogFragment fragment = new MessageDialogFragment();
            fragment.setArguments(mArgs);
            return fragment;
        }
    }

    /**
     * The bundle given to Builder.setData, or null when none was.
     */
    public Bundle getData() {
        return requireArguments().getBundle(ARG_DATA);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Without a positive text, the button reads android.R.string.ok.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getCharSequence(ARG_MESSAGE))
                .setPositiveButton(args.getInt(ARG_POSITIVE_TEXT, android.R.string.ok),
                        (dialog, which) -> dispatchPositiveButtonClick());
        // A title id of 0 means none was set, so the dialog has no title.
        int titleId = args.getInt(ARG_TITLE);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        int negativeTextId = args.getInt(ARG_NEGATIVE_TEXT);
        if (negativeTextId != 0) {
            // With a null listener, the button only closes the dialog.
            builder.setNegativeButton(negativeTextId, null);
        }
        return builder.create();
    }

    /**
     * Only the activity is asked, never a target fragment. A fragment that shows this dialog gets
     * no callback.
     */
    private void dispatchPositiveButtonClick() {
        // A dialog that only informs (no listener on the host) just closes.
        if (getActivity() instanceof PositiveButtonListener) {
            ((PositiveButtonListener) getActivity()).onDialogPositiveButtonClick(this);
        }
    }
}
