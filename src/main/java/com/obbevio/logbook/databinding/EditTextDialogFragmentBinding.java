/*
 * Wraps a dialog layout made of a FrameLayout root around a single EditText. The inflate methods
 * and bind meet in bind, which finds the text field and returns the holder, or throws naming the
 * missing ID.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for edit_text_dialog_fragment.xml
public final class EditTextDialogFragmentBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final FrameLayout rootView;

    /**
     * The text field shown by the dialog, located by R.id.dialog_edit_text among the root's
     * descendants.
     */
    @NonNull
    public final EditText dialogEditText;

    // endregion

    private EditTextDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull EditText dialogEditText) {
        this.rootView = rootView;
        this.dialogEditText = dialogEditText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditTextDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root with no parent, neither attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached, so layout parameters come from parent without the view being added. A
        // true attachToParent then adds it and needs parent to be non-null.
        final View root = inflater.inflate(R.layout.edit_text_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.dialog_edit_text;
            EditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
            if (dialogEditText != null) {
                // Casting requires the root to be a FrameLayout; any other type throws
                // ClassCastException.
                return new EditTextDialogFragmentBinding((FrameLayout) rootView, dialogEditText);
            }
        }
        // Reached only when the EditText lookup fails, with id still holding its ID.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
