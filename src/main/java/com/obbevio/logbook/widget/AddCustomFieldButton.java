/*
 * Builds a clickable button from XML: reads the custom field type and description attributes,
 * inflates its layout into itself, and shows the type and description in two text views, hiding
 * the description view when that attribute is absent.
 */
package com.obbevio.logbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevio.logbook.R;

/**
 * Clickable button widget used for adding custom fields.
 */
public class AddCustomFieldButton extends FrameLayout {

    public AddCustomFieldButton(Context context) {
        // Passes null attributes, so both strings read as absent and the description view ends up
        // hidden.
        this(context, null);
    }

    public AddCustomFieldButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read XML attributes
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.AddCustomFieldButton);
        String fieldType = attributes.getString(
                R.styleable.AddCustomFieldButton_customFieldType);
        String fieldDesc = attributes.getString(
                R.styleable.AddCustomFieldButton_customFieldDesc);
        // Both values are already copied into strings, so the TypedArray can be returned for reuse
        // before inflating.
        attributes.recycle();

        // Inflate layout
        LayoutInflater.from(getContext())
                .inflate(R.layout.add_custom_field, this, true);
        TextView typeText = findViewById(R.id.custom_field_type);
        TextView descText = findViewById(R.id.custom_field_desc);

        typeText.setText(fieldType);
        if (fieldDesc != null) {
            descText.setText(fieldDesc);
        } else {
            // GONE rather than an empty text, so the missing description takes no layout space.
            descText.setVisibility(GONE);
        }
    }
}
