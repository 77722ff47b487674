/*
 * Gives typed access to an editor action bar: a LinearLayout root holding two FrameLayout areas,
 * one for done and one for revert. Inflation and binding share one path through bind, which
 * fetches both areas. If either area cannot be found, bind throws and names the missing one.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for editor_action_bar.xml
public final class EditorActionBarBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final LinearLayout rootView;

    /**
     * Both action areas are FrameLayouts, so the two fields differ only by ID. The holder attaches
     * no click listeners.
     */
    @NonNull
    public final FrameLayout editorDone;

    @NonNull
    public final FrameLayout editorRevert;

    // endregion

    private EditorActionBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout editorDone,
            @NonNull FrameLayout editorRevert) {
        this.rootView = rootView;
        this.editorDone = editorDone;
        this.editorRevert = editorRevert;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditorActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, giving a detached root with no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is a separate step after inflation, and it needs a non-null parent when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.editor_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorActionBarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Done is checked before revert. id tracks whichever lookup is current, so the
            // exception names the first missing area.
            id = R.id.editor_done;
            FrameLayout editorDone = ViewBindings.findChildViewById(rootView, id);
            if (editorDone != null) {
                id = R.id.editor_revert;
                FrameLayout editorRevert = ViewBindings.findChildViewById(rootView, id);
                if (editorRevert != null) {
                    // Both areas exist here, and the root must be a LinearLayout for the cast to
                    // succeed.
                    return new EditorActionBarBinding((LinearLayout) rootView, editorDone, editorRevert);
                }
            }
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
