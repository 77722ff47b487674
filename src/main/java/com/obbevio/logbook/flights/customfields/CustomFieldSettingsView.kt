/*
 * A settings row for one custom field that adds a delete button and a type label to the generic
 * customizable-field row. At construction the row inflates its binding, adds it as a child and
 * wires the views. Delete clicks reach the listener only when it implements this class's Listener.
 * bind expects the field group to be CustomFields.
 */
package com.obbevio.logbook.flights.customfields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.CustomFieldSettingsViewBinding
import com.obbevio.logbook.util.CustomizableFieldGroup
import com.obbevio.logbook.widget.CustomizableFieldView

class CustomFieldSettingsView(context: Context) : CustomizableFieldView(context) {

    interface Listener : CustomizableFieldView.Listener {
        fun onDeleteFieldClick(field: String)
    }

    private val views = CustomFieldSettingsViewBinding.inflate(LayoutInflater.from(context))

    /**
     * views is declared above this block, and Kotlin initializes in declaration order, so the
     * binding exists before initializeViews uses it.
     */
    init {
        addView(views.root)
        initializeViews(views.root)
    }

    fun setOnCustomFieldChangedListener(listener: Listener) {
        setOnCustomizableFieldChangedListener(listener)
    }

    override fun initializeViews(v: View) {
        super.initializeViews(v)

        views.deleteCustomField.setOnClickListener {
            mListener?.let {
                // A listener that implements only CustomizableFieldView.Listener never hears about
                // delete clicks.
                if (it is Listener) {
                    it.onDeleteFieldClick(mField!!)
                }
            }
        }
    }

    override fun bind(field: String, fields: CustomizableFieldGroup) {
        super.bind(field, fields)

        // Any other CustomizableFieldGroup fails this cast with ClassCastException.
        val type = (fields as CustomFields).getType(field)
        val typeDisplayName = context.getString(type.displayName())
        // The type's display name is placed into the custom_field_type format string.
        views.customFieldType.text = context.getString(R.string.custom_field_type, typeDisplayName)
    }
}
