/*
 * Holds the settings row for a duration type: a CheckBox, a SpinnerButton and a TextWithIconView
 * inside a LinearLayout root. Inflating goes through bind, which fetches the three children in a
 * fixed order. It either returns a fully populated holder or throws, naming the first child that
 * is missing. The holder only keeps references, and reading or changing the widgets' state is left
 * to whoever uses it.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;
import com.obbevio.logbook.widget.TextWithIconView;

// Auto-generated viewbinding class for duration_type_settings.xml
public final class DurationTypeSettingsBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox durationTypeAddToNewFlights;

    @NonNull
    public final SpinnerButton durationTypeAutoSetSrc;

    @NonNull
    public final TextWithIconView durationTypeHelp;

    // endregion

    private DurationTypeSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox durationTypeAddToNewFlights, @NonNull SpinnerButton durationTypeAutoSetSrc,
            @NonNull TextWithIconView durationTypeHelp) {
        this.rootView = rootView;
        this.durationTypeAddToNewFlights = durationTypeAddToNewFlights;
        this.durationTypeAutoSetSrc = durationTypeAutoSetSrc;
        this.durationTypeHelp = durationTypeHelp;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DurationTypeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root is neither attached nor given layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DurationTypeSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created detached and added only when attachToParent is true, which then
        // requires a non-null parent.
        final View root = inflater.inflate(R.layout.duration_type_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DurationTypeSettingsBinding bind(@NonNull View rootView) {
        // On the first null, the nested ifs fall through to the end of the labeled block, leaving
        // id set to the view that was missing. For example, if the checkbox is found but the
        // SpinnerButton is not, id equals R.id.duration_type_auto_set_src.
        int id;
        missingId:
        {
            id = R.id.duration_type_add_to_new_flights;
            CheckBox durationTypeAddToNewFlights = ViewBindings.findChildViewById(rootView, id);
            if (durationTypeAddToNewFlights != null) {
                id = R.id.duration_type_auto_set_src;
                SpinnerButton durationTypeAutoSetSrc = ViewBindings.findChildViewById(rootView, id);
                if (durationTypeAutoSetSrc != null) {
                    id = R.id.duration_type_help;
                    TextWithIconView durationTypeHelp = ViewBindings.findChildViewById(rootView, id);
                    if (durationTypeHelp != null) {
                        // All three lookups succeeded at this point. The cast requires the root to
                        // be a LinearLayout.
                        return new DurationTypeSettingsBinding((LinearLayout) rootView,
                                durationTypeAddToNewFlights, durationTypeAutoSetSrc, durationTypeHelp);
                    }
                }
            }
        }
        // Builds the error text from the resource name, in the package:type/entry form, rather
        // than from the raw integer.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
