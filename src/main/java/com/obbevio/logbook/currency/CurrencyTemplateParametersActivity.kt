/*
 * Collects the aircraft parameters a currency template asks for, then builds the currency and
 * opens it in CurrencyEditActivity for insertion. The template id arrives as an intent extra set
 * by newIntent. The chosen values build up in templateValues through the text watcher and the
 * fragment callbacks, survive recreation through the saved state, and are passed to
 * createFromTemplate when the menu action runs. Templates that need no parameters skip this screen
 * and open the editor at once.
 */
package com.obbevio.logbook.currency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.util.EditableUtil
import com.obbevio.logbook.util.UiUtil
import com.obbevio.logbook.widget.AircraftCategoryClassFragment
import com.obbevio.logbook.widget.AircraftCategoryFragment

private const val EXTRA_TEMPLATE = "template"

private const val KEY_TEMPLATE_VALUES = "templateValues"

/**
 * The activity for choosing different parameters for a currency before creating it from a template.
 */
class CurrencyTemplateParametersActivity : FragmentActivity(),
        AircraftCategoryClassFragment.Listener, AircraftCategoryFragment.Listener {

    /**
     * Created on first use, which is the template lookup in onCreate.
     */
    private val currenciesMgr by lazy { Currencies.getInstance(this) }

    private lateinit var template: Currencies.CurrencyTemplate
    private lateinit var templateValues: Currencies.CurrencyTemplateValues

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.currency_template_parameters_activity)
        val template = getTemplate()
        // A missing extra or an unknown template id closes the activity before any view setup.
        if (template == null) {
            finish()
            return
        }
        this.template = template
        title = template.name
        // Restored values win over a fresh instance, so the user's choices survive rotation.
        templateValues = savedInstanceState?.getParcelable(KEY_TEMPLATE_VALUES) ?: Currencies.CurrencyTemplateValues()
        // Class-and-type is checked first, so a template with both flags gets only the
        // category-class picker.
        if (template.params.perAircraftClassAndType) {
            findViewById<View>(R.id.currency_parameter_aircraft_category_class).visibility = View.VISIBLE
            findViewById<View>(R.id.currency_parameter_aircraft_type_for_rating).visibility = View.VISIBLE
            findViewById<TextView>(R.id.aircraft_type_for_rating).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Stores the field text, as converted by EditableUtil.toStringOrNull, on every
                    // change.
                    templateValues.aircraftTypeForRating = s?.let { EditableUtil.toStringOrNull(it) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            maybeAttachAircraftCategoryClassFragment()
        } else if (template.params.perAircraftCategory) {
            findViewById<View>(R.id.currency_parameter_aircraft_category).visibility = View.VISIBLE
            maybeAttachAircraftCategoryFragment()
        } else {
            // No parameters to choose, just create a new instance.
            createAndEditNewCurrency()
            // Finishing right after starting the editor means going back from it skips this screen
            // for templates without parameters.
            finish()
        }
    }

    private fun getTemplate(): Currencies.CurrencyTemplate? {
        return intent.getStringExtra(EXTRA_TEMPLATE)?.let {
            currenciesMgr.findTemplate(it)
        }
    }

    private fun maybeAttachAircraftCategoryClassFragment() {
        // After recreation the fragment manager already holds the restored fragment, so one is
        // added only when absent; commitNow attaches it synchronously.
        supportFragmentManager.findFragmentById(R.id.aircraft_category_class) ?: run {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.aircraft_category_class, AircraftCategoryClassFragment.newInstance(true))
                    .commitNow()
        }
    }

    private fun maybeAttachAircraftCategoryFragment() {
        supportFragmentManager.findFragmentById(R.id.aircraft_category) ?: run {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.aircraft_category, AircraftCategoryFragment.newInstance(true))
                    .commitNow()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.currency_template_parameters_menu, menu)
        UiUtil.fixMenuTextColor(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Unlike the path without parameters, this screen stays open beneath the editor.
            R.id.menu_item_create_currency -> createAndEditNewCurrency()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Callbacks from the attached fragments write straight into templateValues.
     */
    override fun onAircraftCategoryClassChanged(category: String?, aircraftClass: String?) {
        templateValues.aircraftCategory = category
        templateValues.aircraftClass = aircraftClass
    }

    override fun onAircraftCategoryChanged(category: String?) {
        templateValues.aircraftCategory = category
    }

    private fun createAndEditNewCurrency() {
        val currency = currenciesMgr.createFromTemplate(template, templateValues)
        startActivity(Intent(this, CurrencyEditActivity::class.java).apply {
            action = Intent.ACTION_INSERT
            putExtra("currency", currency)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads these saved values back.
        outState.putParcelable(KEY_TEMPLATE_VALUES, templateValues)
    }

    companion object {

        /**
         * getTemplate reads the id back through the same extra key.
         */
        @JvmStatic
        fun newIntent(context: Context, templateId: String) = Intent(context, CurrencyTemplateParametersActivity::class.java).apply {
            putExtra(EXTRA_TEMPLATE, templateId)
        }
    }
}
