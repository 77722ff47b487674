/*
 * Binds a layout that shows a single help text inside a FrameLayout root, reachable through
 * emptyHelp. Binding throws if that text view is missing.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for empty.xml
public final class EmptyBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final FrameLayout rootView;

    /**
     * The help text view. The holder leaves its content untouched.
     */
    @NonNull
    public final TextView emptyHelp;

    // endregion

    private EmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyHelp) {
        this.rootView = rootView;
        this.emptyHelp = emptyHelp;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches only when asked, which then requires a non-null parent.
        final View root = inflater.inflate(R.layout.empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.empty_help;
            TextView emptyHelp = ViewBindings.findChildViewById(rootView, id);
            if (emptyHelp != null) {
                // The root is cast to FrameLayout, so any other root type throws
                // ClassCastException.
                return new EmptyBinding((FrameLayout) rootView, emptyHelp);
            }
        }
        // Reached only when emptyHelp was not found.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
