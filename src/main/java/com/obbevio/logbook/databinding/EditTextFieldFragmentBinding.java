/*
 * Holds a labelled text entry row: a TextView naming the field and an EditText for its value, both
 * inside a LinearLayout root. Each inflate method ends in bind, which resolves the label first and
 * then the value. It returns the holder only when both are present and otherwise throws with the
 * missing ID.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for edit_text_field_fragment.xml
public final class EditTextFieldFragmentBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final LinearLayout rootView;

    /**
     * The label view. The holder sets no text on it.
     */
    @NonNull
    public final TextView fieldName;

    /**
     * The editable value. The holder neither reads it nor listens to it.
     */
    @NonNull
    public final EditText fieldValue;

    // endregion

    private EditTextFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView fieldName,
            @NonNull EditText fieldValue) {
        this.rootView = rootView;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root stays detached unless attachToParent is true, and in that case parent must be
        // non-null.
        final View root = inflater.inflate(R.layout.edit_text_field_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextFieldFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The label is looked up first, so when both children are absent the exception names
            // field_name, not field_value.
            id = R.id.field_name;
            TextView fieldName = ViewBindings.findChildViewById(rootView, id);
            if (fieldName != null) {
                id = R.id.field_value;
                EditText fieldValue = ViewBindings.findChildViewById(rootView, id);
                if (fieldValue != null) {
                    // Reached once both lookups succeed. A root that is not a LinearLayout throws
                    // ClassCastException here.
                    return new EditTextFieldFragmentBinding((LinearLayout) rootView, fieldName, fieldValue);
                }
            }
        }
        // Uses the ID left in id, which is the last lookup attempted and the one that failed.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
