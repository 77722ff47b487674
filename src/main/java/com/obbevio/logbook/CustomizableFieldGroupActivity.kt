/*
 * Keeps the rows in R.id.fields in step with fieldsManager. Moves and renames are written to
 * fieldsManager first, then refreshFieldViews drops every row and rebuilds them in fieldsManager's
 * order through createView and bindView. Renames must pass checkNameAvailable, which compares
 * names ignoring case and shows a message when the name is taken. fieldsManager must be set before
 * initializeViews runs, and initializeViews must run before any row callback, since both
 * properties are lateinit.
 */
package com.obbevio.logbook

import android.app.AlertDialog
import android.content.Intent
import android.view.MenuItem
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.util.CustomizableFieldGroup
import com.obbevio.logbook.widget.CustomizableFieldView
import com.obbevio.logbook.widget.MessageDialogFragment

/**
 * A screen that lists the fields of a CustomizableFieldGroup (R.id.fields), one row each, adds
 * fields (R.id.add_field), and moves and renames them. A subclass sets fieldsManager and then calls
 * initializeViews.
 */
abstract class CustomizableFieldGroupActivity : FragmentActivity(), CustomizableFieldView.Listener {
    /**
     * Read by every callback, so it must be set before initializeViews or any row event.
     */
    lateinit var fieldsManager: CustomizableFieldGroup

    private lateinit var fieldsContainer: LinearLayout

    /** The string resource naming the group's custom type. */
    abstract val customFieldTypeName: Int

    /** The help text the menu's help item shows. */
    abstract fun getHelpResource(): Int

    abstract fun createView(field: String): CustomizableFieldView

    abstract fun bindView(view: CustomizableFieldView, field: String)

    abstract fun addField()

    abstract fun createCustomTypeConverterTaskFragment(): ConvertTypesTaskFragment

    abstract fun createConvertCustomTypesIntent(): Intent

    /**
     * The current layout must already hold R.id.fields and R.id.add_field. The first rows are
     * built here.
     */
    protected fun initializeViews() {
        fieldsContainer = findViewById(R.id.fields)
        findViewById<android.view.View>(R.id.add_field).setOnClickListener { addField() }
        refreshFieldViews()
    }

    /** False, after telling the user, when another field than [field] has the name already. */
    fun checkNameAvailable(name: String, field: String?): Boolean {
        // The row being renamed is skipped, so keeping its own name passes. A null field, for a
        // new one, checks every field. "night" clashes with "Night".
        val inUse = fieldsManager.getAllFields().any {
            it != field && fieldsManager.getName(it).equals(name, ignoreCase = true)
        }
        if (inUse) {
            MessageDialogFragment.Builder(this)
                    .setMessage(getString(R.string.field_name_in_use, name))
                    .build()
                    .show(supportFragmentManager, "nameInUse")
        }
        return !inUse
    }

    fun addNewFieldToUi(field: String) {
        // The row is bound before it is attached and goes at the bottom, in the order of the
        // calls.
        fieldsContainer.addView(createView(field).also { bindView(it, field) })
    }

    fun refreshFieldViews() {
        // A full rebuild, not a diff, so any row state that bindView doesn't restore is lost on
        // each change.
        fieldsContainer.removeAllViews()
        fieldsManager.getAllFields().forEach { addNewFieldToUi(it) }
    }

    /** A renamed type changes the rows; a removed one is the subclass's to handle. */
    open fun onTypesConverted(conversions: List<TypeConversion>) {
        // A null dstType means the type was removed; only conversions that keep a type redraw
        // here.
        if (conversions.any { it.dstType != null }) {
            refreshFieldViews()
        }
    }

    override fun onMoveFieldUp(field: String) = moveField(field, -1)

    override fun onMoveFieldDown(field: String) = moveField(field, 1)

    private fun moveField(field: String, offset: Int) {
        val order = fieldsManager.getAllFields().toMutableList()
        val index = order.indexOf(field)
        // Moving the first field up or the last field down does nothing.
        if (index + offset !in order.indices) {
            return
        }
        // With order [a, b, c], moving c up: index 2, c is removed leaving [a, b], then inserted
        // at 1, giving [a, c, b].
        order.add(index + offset, order.removeAt(index))
        fieldsManager.setOrder(order)
        refreshFieldViews()
    }

    override fun onRenameField(field: String) {
        val input = EditText(this).apply { setText(fieldsManager.getName(field)) }
        AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = input.text.toString().trim()
                    // The text is trimmed, and a blank name closes the dialog without a change or
                    // message.
                    if (name.isNotEmpty() && checkNameAvailable(name, field)) {
                        fieldsManager.setName(field, name)
                        refreshFieldViews()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.help) {
            MessageDialogFragment.Builder(this).setMessage(getHelpResource()).build()
                    .show(supportFragmentManager, "help")
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
