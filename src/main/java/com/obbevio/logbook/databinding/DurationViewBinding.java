/*
 * Binds a duration row made of a Button for the length, a TextView for the name and an ImageButton
 * for removal. Unlike the other holders here, the layout is inflated straight into a parent passed
 * to inflate. The inflate method attaches the layout's views to that parent and then binds the
 * parent itself, so the parent becomes the root this holder reports. There is no detached form,
 * because this inflate has no overload without a parent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for duration_view.xml
public final class DurationViewBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final View rootView;

    @NonNull
    public final Button durationLength;

    @NonNull
    public final TextView durationName;

    @NonNull
    public final ImageButton removeDuration;

    // endregion

    private DurationViewBinding(@NonNull View rootView, @NonNull Button durationLength,
            @NonNull TextView durationName, @NonNull ImageButton removeDuration) {
        this.rootView = rootView;
        this.durationLength = durationLength;
        this.durationName = durationName;
        this.removeDuration = removeDuration;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the parent passed to inflate, or the view given to bind, rather than a view
        // created from the layout.
        return this.rootView;
    }

    @NonNull
    public static DurationViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because the inflated views have nowhere else to go, so a null
        // parent is rejected before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent directly. Its return value is not
        // needed, since binding runs on parent.
        inflater.inflate(R.layout.duration_view, parent);
        // Lookups search all of parent. If parent already holds a view with one of these IDs, that
        // earlier view may be the one that gets bound.
        return bind(parent);
    }

    @NonNull
    public static DurationViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Children are resolved in the order length, name, remove button, and id tracks the
            // current one for the error message.
            id = R.id.duration_length;
            Button durationLength = ViewBindings.findChildViewById(rootView, id);
            if (durationLength != null) {
                id = R.id.duration_name;
                TextView durationName = ViewBindings.findChildViewById(rootView, id);
                if (durationName != null) {
                    id = R.id.remove_duration;
                    ImageButton removeDuration = ViewBindings.findChildViewById(rootView, id);
                    if (removeDuration != null) {
                        // No cast is made, so the root is kept as a plain View whatever its type.
                        return new DurationViewBinding(rootView, durationLength, durationName, removeDuration);
                    }
                }
            }
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
