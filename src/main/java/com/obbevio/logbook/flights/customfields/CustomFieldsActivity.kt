/*
 * Screen for editing flight custom fields, backed by the shared CustomFields instance that it also
 * hands to the base activity as fieldsManager. New fields come from a dialog whose result arrives
 * through a fragment result listener; each is checked for a name collision, stored and added to
 * the list. Deleting a field first counts the flights that use it for the confirmation message. On
 * confirmation it runs a conversion task fragment, and the field views are refreshed once that
 * task reports back.
 */
package com.obbevio.logbook.flights.customfields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.obbevio.logbook.ConvertTypesTaskFragment
import com.obbevio.logbook.CustomizableFieldGroupActivity
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.R
import com.obbevio.logbook.TypeConversion
import com.obbevio.logbook.databinding.CustomFieldsActivityBinding
import com.obbevio.logbook.util.UiUtil
import com.obbevio.logbook.widget.CustomizableFieldView
import com.obbevio.logbook.widget.MessageDialogFragment

class CustomFieldsActivity : CustomizableFieldGroupActivity(),
        CustomFieldSettingsView.Listener, MessageDialogFragment.PositiveButtonListener,
        ConvertTypesTaskFragment.ConvertTypesListener {
    private lateinit var views: CustomFieldsActivityBinding
    private lateinit var customFields: CustomFields

    override fun getHelpResource() = R.string.custom_fields_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = CustomFieldsActivityBinding.inflate(layoutInflater)
        setContentView(views.root)

        customFields = CustomFields.getInstance(this)
        fieldsManager = customFields

        initializeViews()

        // The result is OK as soon as the screen opens, whatever the user then changes.
        setResult(Activity.RESULT_OK)

        // The dialog shown by addField reports its name and type under this key. With the activity
        // as lifecycle owner, results are delivered only while it is started.
        supportFragmentManager.setFragmentResultListener("customFieldDialog",
                this) { _, bundle ->
            val result = CustomFieldDialogFragment.getResult(bundle)
            onNewField(result.name, result.type)
        }
    }

    /**
     * Every row reports its changes back to this activity.
     */
    override fun createView(field: String): CustomizableFieldView {
        return CustomFieldSettingsView(this).apply {
            setOnCustomFieldChangedListener(this@CustomFieldsActivity)
        }
    }

    override fun bindView(view: CustomizableFieldView, field: String) {
        (view as CustomFieldSettingsView).bind(field, customFields)
    }

    override fun addField() {
        CustomFieldDialogFragment.newInstance().show(supportFragmentManager, "newField")
    }

    /**
     * A rejected name stops here. addField can also return null, for example for a name starting
     * with an underscore, and then the UI is left unchanged.
     */
    private fun onNewField(name: String, type: PropertyType) {
        // Report potential collisions
        if (!checkNameAvailable(name, null)) {
            return
        }

        val field = customFields.addField(name, type)
        if (field != null) {
            addNewFieldToUi(field)
        }
    }

    override fun onDeleteFieldClick(field: String) {
        val helper = LogbookDbHelper.getInstance(this)
        // The count lets the confirmation warn that flights hold data for this field.
        val numFlights = helper.countFlightsWithCustomField(field)
        confirmDeleteField(field, numFlights)
    }

    private fun confirmDeleteField(field: String, numFlights: Int) {
        val data = bundleOf(KEY_CUSTOM_FIELD to field)
        val name = customFields.getName(field)
        // For example, 3 flights give the in-use message with 3 and the field's display name,
        // while 0 gives the plain delete question.
        val message = if (numFlights > 0) {
            getString(R.string.delete_custom_field_in_use_dialog_message, numFlights, name)
        } else {
            getString(R.string.delete_dialog_question, name)
        }
        // The field key travels in the dialog's data bundle so onDialogPositiveButtonClick can
        // recover it after the dialog closes.
        val dialog = MessageDialogFragment.Builder(this)
                .setMessage(message)
                .setData(data)
                .setPositiveText(R.string.delete_button_label)
                .setNegativeText(android.R.string.cancel)
                .build()
        dialog.show(supportFragmentManager, TAG_CONFIRM_DELETE)
    }

    /**
     * Deletion runs as a fragment added under TAG_CONVERT_FIELD, holding one conversion for this
     * field; the field list itself is not changed here.
     */
    private fun deleteField(field: String) {
        val converter = createCustomTypeConverterTaskFragment().apply {
            arguments = bundleOf("conversions" to arrayListOf<Parcelable>(
                    TypeConversion(field, null, false, true)))
        }
        supportFragmentManager.beginTransaction().add(converter, TAG_CONVERT_FIELD).commit()
    }

    override fun createCustomTypeConverterTaskFragment(): ConvertTypesTaskFragment =
            ConvertCustomFieldTaskFragment()

    /**
     * Views are refreshed only when the first conversion has removeSrcType set; first() throws on
     * an empty list.
     */
    override fun onTypesConverted(conversions: List<TypeConversion>) {
        super.onTypesConverted(conversions)
        if (conversions.first().removeSrcType) {
            refreshFieldViews()
        }
    }

    /**
     * Both this and createConvertCustomTypesIntent throw UnsupportedOperationException if called.
     */
    override val customFieldTypeName: Int
        get() { throw UnsupportedOperationException() }

    override fun createConvertCustomTypesIntent(): Intent = throw UnsupportedOperationException()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.custom_fields_menu, menu)
        UiUtil.fixMenuTextColor(menu)

        return true
    }

    /**
     * Only the delete confirmation is handled. A dialog with no data bundle or no field key does
     * nothing.
     */
    override fun onDialogPositiveButtonClick(dialog: DialogFragment) {
        when (dialog.tag) {
            TAG_CONFIRM_DELETE -> {
                (dialog as MessageDialogFragment).data
                        ?.getString(KEY_CUSTOM_FIELD)
                        ?.let { deleteField(it) }
            }
        }
    }

    companion object {
        private const val KEY_CUSTOM_FIELD = "customField"

        private const val TAG_CONFIRM_DELETE = "confirmDelete"
        private const val TAG_CONVERT_FIELD = "convert"
    }
}
