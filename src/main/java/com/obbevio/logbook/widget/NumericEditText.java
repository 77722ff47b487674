package com.obbevio.logbook.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText for numbers: the keyboard offers digits, a sign and a decimal point.
 */
public class NumericEditText extends EditText {

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any android:inputType from XML. The signed and decimal
        // flags allow a minus sign and a point.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
