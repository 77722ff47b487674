package com.obbevio.logbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbevio.logbook.databinding.CopyFromPreviousFlightViewBinding;

/**
 * The flight form's row for copying fields from the previous flight, with a button that
 * configures which fields are copied. The flight form keeps it hidden in this build.
 */
public class CopyFromPreviousFlightView extends LinearLayout {

    public CopyFromPreviousFlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout's views into this LinearLayout; the returned binding is not kept.
        CopyFromPreviousFlightViewBinding.inflate(LayoutInflater.from(context), this);
    }
}
