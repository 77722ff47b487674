/*
 * Wraps the duration filter layout, a LinearLayout root holding one inner LinearLayout, and
 * exposes that inner container so it can be filled. Both inflate methods inflate the layout and
 * hand its root to bind, which finds the container or throws if it is absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for duration_filter_fragment.xml
public final class DurationFilterFragmentBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final LinearLayout rootView;

    /**
     * The container found by its ID among the root's descendants. The root itself never matches
     * here, because the lookup searches only below it.
     */
    @NonNull
    public final LinearLayout durationFilterDurations;

    // endregion

    private DurationFilterFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout durationFilterDurations) {
        this.rootView = rootView;
        this.durationFilterDurations = durationFilterDurations;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DurationFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DurationFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater size the root from the parent's layout
        // parameters without adding it. With attachToParent true, the parent must not be null.
        final View root = inflater.inflate(R.layout.duration_filter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DurationFilterFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.duration_filter_durations;
            LinearLayout durationFilterDurations = ViewBindings.findChildViewById(rootView, id);
            if (durationFilterDurations != null) {
                // The root is cast to LinearLayout, so a tree with another root type throws
                // ClassCastException even when the child is present.
                return new DurationFilterFragmentBinding((LinearLayout) rootView, durationFilterDurations);
            }
        }
        // Reached only when the lookup returned null, with id still holding
        // R.id.duration_filter_durations.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
