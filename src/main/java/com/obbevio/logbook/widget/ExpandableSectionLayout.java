/*
 * Makes a vertical section whose first child is a header button. A click on the header flips one
 * expanded flag, and that flag sets the visibility of every other child. The constructor reads the
 * title, inflates the header and sets its icon. addView then gives each child added later, such as
 * those from XML, the current state.
 */
package com.obbevio.logbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbevio.logbook.R;
import com.obbevio.logbook.databinding.ExpandableSectionHeaderBinding;

/**
 * A vertical section with a header button (its title from android:text) that shows and hides the
 * section's other children. It starts collapsed.
 */
public class ExpandableSectionLayout extends LinearLayout {

    private final Button mHeader;
    private boolean mExpanded;

    public ExpandableSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // The attributes are recycled as soon as the title is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableSectionLayout);
        CharSequence title = a.getText(R.styleable.ExpandableSectionLayout_android_text);
        a.recycle();

        // Added first, so the children from XML come after it.
        mHeader = ExpandableSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)
                .getRoot();
        mHeader.setText(title);
        mHeader.setOnClickListener(v -> setExpanded(!mExpanded));
        updateHeaderIcon();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // mHeader is still null while the header itself is added during inflation, so the header
        // is never hidden; later children take mExpanded, which starts false, so they start
        // hidden.
        if (mHeader != null) {
            child.setVisibility(mExpanded ? VISIBLE : GONE);
        }
        super.addView(child, index, params);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header is skipped so it stays visible and can expand the section again.
            if (child != mHeader) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        updateHeaderIcon();
    }

    private void updateHeaderIcon() {
        // The arrow goes at the end side of the header: ic_expand_less while expanded,
        // ic_expand_more while collapsed.
        mHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                mExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, 0);
    }
}
