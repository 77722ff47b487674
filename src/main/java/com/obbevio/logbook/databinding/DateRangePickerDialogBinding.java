/*
 * Gives typed access to the date range picker dialog's views: a TabHost root that holds a tab
 * strip, a content frame and two DatePicker widgets for the start and the end of the range. Both
 * inflate methods end in bind, which also accepts a view tree that was inflated elsewhere. bind
 * looks up each required child in turn and builds the holder in one step. A child that cannot be
 * found stops binding with an exception naming the absent ID, so a binding that is returned has
 * every field set.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

// Auto-generated viewbinding class for date_range_picker_dialog.xml
public final class DateRangePickerDialogBinding implements ViewBinding {

    // region: fields

    @NonNull
    private final TabHost rootView;

    @NonNull
    public final DatePicker dateRangePickerEnd;

    @NonNull
    public final DatePicker dateRangePickerStart;

    /**
     * Found under the platform ID android.R.id.tabcontent rather than an app ID, and the tab strip
     * below uses android.R.id.tabs; these are the IDs a TabHost expects for its content frame and
     * its tab widget.
     */
    @NonNull
    public final FrameLayout tabcontent;

    /**
     * The same object as the private root, because bind casts the root view once for each of the
     * two fields.
     */
    @NonNull
    public final TabHost tabhost;

    @NonNull
    public final TabWidget tabs;

    // endregion

    private DateRangePickerDialogBinding(@NonNull TabHost rootView, @NonNull DatePicker dateRangePickerEnd,
            @NonNull DatePicker dateRangePickerStart, @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost,
            @NonNull TabWidget tabs) {
        this.rootView = rootView;
        this.dateRangePickerEnd = dateRangePickerEnd;
        this.dateRangePickerStart = dateRangePickerStart;
        this.tabcontent = tabcontent;
        this.tabhost = tabhost;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public TabHost getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DateRangePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so the root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateRangePickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout parameters and
        // nothing is added yet. The attach happens below, and a true flag with a null parent fails
        // at addView with a NullPointerException.
        final View root = inflater.inflate(R.layout.date_range_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateRangePickerDialogBinding bind(@NonNull View rootView) {
        // id holds the ID currently being looked up. After a break it names the first child that
        // was not found, checked in the order end picker, start picker, content frame, tab strip.
        int id;
        missingId:
        {
            id = R.id.date_range_picker_end;
            DatePicker dateRangePickerEnd = ViewBindings.findChildViewById(rootView, id);
            if (dateRangePickerEnd != null) {
                id = R.id.date_range_picker_start;
                DatePicker dateRangePickerStart = ViewBindings.findChildViewById(rootView, id);
                if (dateRangePickerStart != null) {
                    id = android.R.id.tabcontent;
                    FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
                    if (tabcontent != null) {
                        // Casts the root itself instead of searching for it, since
                        // findChildViewById looks only below the root. A root that is not a
                        // TabHost fails here with a ClassCastException.
                        TabHost tabhost = (TabHost) rootView;
                        id = android.R.id.tabs;
                        TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
                        if (tabs != null) {
                            return new DateRangePickerDialogBinding((TabHost) rootView, dateRangePickerEnd,
                                    dateRangePickerStart, tabcontent, tabhost, tabs);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Reached only through a break. getResourceName turns the numeric ID left in id into its
        // readable resource name for the message.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
