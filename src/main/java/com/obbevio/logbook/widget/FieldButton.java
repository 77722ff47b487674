package com.obbevio.logbook.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbevio.logbook.databinding.FieldViewBinding;

/**
 * A button showing a field's value, with a button that clears it (shown only while there is a
 * value) and an info button (hidden, since nothing shows it yet).
 */
public class FieldButton extends LinearLayout {

    private final FieldViewBinding mViews;

    public FieldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mViews = FieldViewBinding.inflate(LayoutInflater.from(context), this);
        mViews.fieldValueInfo.setVisibility(GONE);
        // Setting null text fires afterTextChanged, which hides this button again.
        mViews.clearField.setOnClickListener(v -> mViews.fieldValue.setText(null));
        mViews.fieldValue.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Sets the first visibility, since the watcher only runs on later changes.
        updateClearButton();
    }

    private void updateClearButton() {
        mViews.clearField.setVisibility(
                TextUtils.isEmpty(mViews.fieldValue.getText()) ? GONE : VISIBLE);
    }
}
