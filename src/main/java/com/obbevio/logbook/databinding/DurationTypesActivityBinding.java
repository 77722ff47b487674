/*
 * Gives typed access to the duration types screen: a ScrollView root containing a LinearLayout of
 * field rows and two AddCustomFieldButton controls, one for a plain field and one for a
 * combination type. The inflate methods and bind share one path. That path resolves the three
 * children by ID and throws if any is missing, so the result is either a complete holder or an
 * exception.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.AddCustomFieldButton;

// Auto-generated viewbinding class for duration_types_activity.xml
public final class DurationTypesActivityBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final ScrollView rootView;

    /**
     * This button and addField share a type, so they are told apart only by their IDs.
     */
    @NonNull
    public final AddCustomFieldButton addCombinationType;

    @NonNull
    public final AddCustomFieldButton addField;

    /**
     * The container for field rows. This holder only references it and adds no rows itself.
     */
    @NonNull
    public final LinearLayout fields;

    // endregion

    private DurationTypesActivityBinding(@NonNull ScrollView rootView,
            @NonNull AddCustomFieldButton addCombinationType, @NonNull AddCustomFieldButton addField,
            @NonNull LinearLayout fields) {
        this.rootView = rootView;
        this.addCombinationType = addCombinationType;
        this.addField = addField;
        this.fields = fields;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DurationTypesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DurationTypesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches only on request; a true attachToParent needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.duration_types_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DurationTypesActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the order the fields are declared. The first lookup returning null
            // ends the chain, with id left pointing at it.
            id = R.id.add_combination_type;
            AddCustomFieldButton addCombinationType = ViewBindings.findChildViewById(rootView, id);
            if (addCombinationType != null) {
                id = R.id.add_field;
                AddCustomFieldButton addField = ViewBindings.findChildViewById(rootView, id);
                if (addField != null) {
                    id = R.id.fields;
                    LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
                    if (fields != null) {
                        // Reached only when every lookup succeeded. The root must be a ScrollView,
                        // or the cast throws ClassCastException.
                        return new DurationTypesActivityBinding((ScrollView) rootView, addCombinationType, addField,
                                fields);
                    }
                }
            }
        }
        // The message names the first ID whose view was not found.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
