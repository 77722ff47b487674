package com.obbevio.logbook.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.obbevio.logbook.R
import com.obbevio.logbook.util.CustomizableFieldGroup

/**
 * The settings row of one field of a CustomizableFieldGroup: move it up or down and rename it. A
 * subclass adds its layout and then calls initializeViews, which the constructor does not.
 */
open class CustomizableFieldView(context: Context) : FrameLayout(context) {

    interface Listener {
        fun onMoveFieldUp(field: String)
        fun onMoveFieldDown(field: String)
        fun onRenameField(field: String)
    }

    /**
     * With no listener set, taps on the buttons do nothing.
     */
    protected var mListener: Listener? = null
    protected var mField: String? = null

    fun setOnCustomizableFieldChangedListener(listener: Listener) {
        mListener = listener
    }

    /** Wires the move and rename buttons of the row; a row may lack the convert button. */
    open fun initializeViews(v: View) {
        // mField!! throws when a button is tapped before bind has set the field.
        v.findViewById<View>(R.id.move_field_up).setOnClickListener { mListener?.onMoveFieldUp(mField!!) }
        v.findViewById<View>(R.id.move_field_down).setOnClickListener { mListener?.onMoveFieldDown(mField!!) }
        v.findViewById<View>(R.id.rename_field).setOnClickListener { mListener?.onRenameField(mField!!) }
    }

    /** Shows the field: its name is the rename button's text. */
    open fun bind(field: String, fields: CustomizableFieldGroup) {
        mField = field
        // bind finds the button in this view, so initializeViews' layout must be added before bind
        // is called.
        findViewById<Button>(R.id.rename_field).text = fields.getName(field)
    }
}
