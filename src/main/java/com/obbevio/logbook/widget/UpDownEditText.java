package com.obbevio.logbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obbevio.logbook.databinding.UpDownEdittextBinding;

/**
 * A field for a whole number with buttons that count it down and up; it does not go below 0.
 */
public class UpDownEditText extends FrameLayout {

    private final UpDownEdittextBinding mViews;

    public UpDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViews = UpDownEdittextBinding.inflate(LayoutInflater.from(context), this, true);
        mViews.decrement.setOnClickListener(v -> step(-1));
        mViews.increment.setOnClickListener(v -> step(1));
    }

    private void step(int delta) {
        // Clamped at 0. Pressing down at 0 stays at 0, and pressing up on a typed -5 gives 0
        // rather than -4.
        mViews.upDownValue.setText(String.valueOf(Math.max(0, getValue() + delta)));
    }

    /** The number in the field; an empty or unreadable field counts as 0. */
    public int getValue() {
        try {
            return Integer.parseInt(mViews.upDownValue.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlike the buttons, this is not clamped; the number is shown as given.
     */
    public void setValue(int value) {
        mViews.upDownValue.setText(String.valueOf(value));
    }
}
