/*
 * Gives typed access to the event adding screen: a ScrollView root containing a LinearLayout entry
 * for a custom event and a LinearLayout for template categories. The inflate methods and bind all
 * end in bind. bind resolves both children in that order and returns a complete holder, or throws
 * naming the first missing ID.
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

// Auto-generated viewbinding class for event_add_activity.xml
public final class EventAddActivityBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final ScrollView rootView;

    /**
     * A LinearLayout rather than a button, found by its ID under the root. The holder attaches no
     * listener to it.
     */
    @NonNull
    public final LinearLayout addCustomEvent;

    /**
     * Container for the template categories. This holder adds nothing to it.
     */
    @NonNull
    public final LinearLayout templateCategories;

    // endregion

    private EventAddActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout addCustomEvent,
            @NonNull LinearLayout templateCategories) {
        this.rootView = rootView;
        this.addCustomEvent = addCustomEvent;
        this.templateCategories = templateCategories;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EventAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventAddActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters during inflation, and a true attachToParent
        // adds the root afterward, needing a non-null parent.
        final View root = inflater.inflate(R.layout.event_add_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventAddActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The custom event entry is resolved first, so when both children are missing the
            // message names add_custom_event.
            id = R.id.add_custom_event;
            LinearLayout addCustomEvent = ViewBindings.findChildViewById(rootView, id);
            if (addCustomEvent != null) {
                id = R.id.template_categories;
                LinearLayout templateCategories = ViewBindings.findChildViewById(rootView, id);
                if (templateCategories != null) {
                    // The root must be a ScrollView, or the cast throws ClassCastException.
                    return new EventAddActivityBinding((ScrollView) rootView, addCustomEvent, templateCategories);
                }
            }
        }
        // Converts the failing ID into its resource name for the exception message.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
