/*
 * Inflates its layout into itself and lets callers read and replace the text of the text1 view
 * through getText and setText.
 */
package com.obbevio.logbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbevio.logbook.databinding.TextWithIconViewBinding;

/**
 * A line of text with an icon before it, used for help and notices.
 */
public class TextWithIconView extends LinearLayout {

    private final TextWithIconViewBinding mViews;

    public TextWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal with centred gravity, so the icon and the text sit side by side on one
        // vertical centre line.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mViews = TextWithIconViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public CharSequence getText() {
        return mViews.text1.getText();
    }

    public void setText(CharSequence text) {
        mViews.text1.setText(text);
    }
}
