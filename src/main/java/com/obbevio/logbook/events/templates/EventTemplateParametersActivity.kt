/*
 * Collects values for one event template's parameters and then opens the event editor with an
 * event built from them. The activity resolves the template from the id in its launch intent and
 * adds one fragment container per parameter to the fields layout. Each container gets a field
 * fragment picked by parameter type and given that parameter's index. Values live in the view
 * model, which is created lazily from the template, so onCreate must set the template before the
 * view model is first read. Container ids are saved across recreation so that restored fragments
 * find their containers again.
 */
package com.obbevio.logbook.events.templates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.obbevio.logbook.R
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.events.EventEditActivity
import com.obbevio.logbook.events.templates.fields.EventTemplateAircraftCategoryClassFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateAircraftCategoryFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateAirportFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateConditionsOrLimitationsFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateDateFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateInstrumentTestAircraftCategoryFragment
import com.obbevio.logbook.events.templates.fields.EventTemplatePilotAgeFragment
import com.obbevio.logbook.events.templates.fields.EventTemplatePilotHeOrSheFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateStringParameterFragment
import com.obbevio.logbook.events.templates.fields.EventTemplateWingsProgramLevelFragment
import com.obbevio.logbook.util.UiUtil

/**
 * Intent extra that carries the template id; getTemplate reads it back.
 */
private const val EXTRA_TEMPLATE = "template"

/**
 * Bundle key for the generated container ids. onSaveInstanceState writes it and initFields reads
 * it on restore.
 */
private const val KEY_FIELD_VIEW_IDS = "field_view_ids"

class EventTemplateParametersActivity : FragmentActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, templateId: String): Intent {
            return Intent(context, EventTemplateParametersActivity::class.java)
                .putExtra(EXTRA_TEMPLATE, templateId)
        }
    }

    /**
     * Assigned in onCreate before anything else uses it. The view model factory reads it, so
     * touching viewModel earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var template: EventTemplate

    /**
     * Created on first access. The factory runs only when no view model is already stored for this
     * activity, so after a rotation the existing one, with its edited values, is reused.
     */
    private val viewModel: EventTemplateParametersViewModel by viewModels {
        EventTemplateParametersViewModelFactory(application, template)
    }

    /**
     * Vertical list of field containers. The order of its children matches parameter order, and
     * onSaveInstanceState relies on that.
     */
    private lateinit var fieldsView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_template_parameters_activity)
        fieldsView = findViewById(R.id.fields)

        // A missing extra or an unknown id closes the screen without building any fields.
        getTemplate()?.let { template ->
            this.template = template
            title = template.name
            initFields(savedInstanceState)
        } ?: run {
            finish()
        }
    }

    private fun getTemplate(): EventTemplate? {
        val id = intent.getStringExtra(EXTRA_TEMPLATE) ?: return null
        return EventTemplates.findTemplate(this, id)
    }

    private fun initFields(savedInstanceState: Bundle?) {
        val fieldViewIds = if (savedInstanceState != null) {
            // The !! relies on onSaveInstanceState having stored the array whenever a state bundle
            // exists. The ids come back in parameter order, so index i gets the same container id
            // it had before.
            savedInstanceState.getIntArray(KEY_FIELD_VIEW_IDS)!!
        } else {
            // A fresh unique id per parameter; for example, three parameters yield three generated
            // ids. Generated ids cannot clash with ids declared in the layout.
            IntArray(viewModel.parameterCount) { View.generateViewId() }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The index is the parameter's position in the view model, and each fragment receives it
        // so that it reads and writes that slot.
        for ((index, parameter) in viewModel.parameters.withIndex()) {
            val fieldView = FragmentContainerView(this)
            fieldView.id = fieldViewIds[index]
            fieldView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The container must be in the view hierarchy before the transaction is committed, so
            // the fragment manager can find it by id.
            fieldsView.addView(fieldView)

            // On restore, the fragment manager reattaches the existing fragments to these containers.
            if (savedInstanceState == null) {
                val fragment = createFieldFragment(parameter, index)
                transaction.add(fieldView.id, fragment)
            }
        }
        // On restore no fragment was added, so the empty transaction is skipped. commitNow runs
        // synchronously, so the fragments are attached before onCreate returns.
        if (!transaction.isEmpty) {
            transaction.commitNow()
        }
    }

    /**
     * Parameter types with their own UI get a dedicated fragment. The rest get the string fragment
     * with a label, an optional hint and an input type: capital-letter text for aircraft, airports
     * and route, and numbers for certificate number and program phase. Any type without a branch
     * throws IllegalArgumentException, so every new parameter type needs a case here.
     */
    private fun createFieldFragment(parameter: EventTemplateParameter<*>, index: Int): Fragment {
        return when (parameter) {
            is EventTemplateParameters.AircraftCategory -> {
                EventTemplateAircraftCategoryFragment.newInstance(index)
            }

            is EventTemplateParameters.AircraftCategoryClass -> {
                EventTemplateAircraftCategoryClassFragment.newInstance(index)
            }

            is EventTemplateParameters.AircraftMakeAndModel -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_aircraft_make_and_model),
                    getString(R.string.event_parameter_aircraft_make_and_model_hint),
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                )
            }

            is EventTemplateParameters.AircraftTypeForRating -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_aircraft_type_for_rating),
                    null,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                )
            }

            is EventTemplateParameters.AirportFrom -> {
                EventTemplateAirportFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_airport_from),
                )
            }

            is EventTemplateParameters.AirportName -> {
                EventTemplateAirportFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_airport_name),
                )
            }

            is EventTemplateParameters.AirportTo -> {
                EventTemplateAirportFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_airport_to),
                )
            }

            is EventTemplateParameters.AirportsWithLandings -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_airports_with_landings),
                    null,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                )
            }

            is EventTemplateParameters.AirspaceName -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_airspace_name),
                )
            }

            is EventTemplateParameters.CertificateNameForTest -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_certificate_name),
                )
            }

            is EventTemplateParameters.ConditionsOrLimitations -> {
                EventTemplateConditionsOrLimitationsFragment.newInstance(index)
            }

            is EventTemplateParameters.EventDate -> {
                EventTemplateDateFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_event_date),
                )
            }

            is EventTemplateParameters.FlightDate -> {
                EventTemplateDateFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_flight_date),
                )
            }

            is EventTemplateParameters.InstrumentTestAircraftCategory -> {
                EventTemplateInstrumentTestAircraftCategoryFragment.newInstance(index)
            }

            is EventTemplateParameters.PilotAge -> {
                EventTemplatePilotAgeFragment.newInstance(index)
            }

            is EventTemplateParameters.PilotCertificateGrade -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_pilot_certificate_grade),
                    getString(R.string.event_parameter_pilot_certificate_grade_hint),
                )
            }

            is EventTemplateParameters.PilotCertificateNumber -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_pilot_certificate_number),
                    null,
                    InputType.TYPE_CLASS_NUMBER,
                )
            }

            is EventTemplateParameters.PilotHeOrShe -> {
                EventTemplatePilotHeOrSheFragment.newInstance(index)
            }

            is EventTemplateParameters.PilotName -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_pilot_name),
                )
            }

            is EventTemplateParameters.Route -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_route),
                    null,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                )
            }

            is EventTemplateParameters.TestName -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_test_name),
                )
            }

            is EventTemplateParameters.WingsProgramLevel -> {
                EventTemplateWingsProgramLevelFragment.newInstance(index)
            }

            is EventTemplateParameters.WingsProgramPhase -> {
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    getString(R.string.event_parameter_wings_program_phase),
                    null,
                    InputType.TYPE_CLASS_NUMBER,
                )
            }

            is EventTemplateParameters.GenericEndorsementParameter -> {
                // Generic parameters have no string resource, so the label is built from the
                // placeholder itself: a placeholder "name" shows as "[name]".
                EventTemplateStringParameterFragment.newInstance(
                    index,
                    '[' + parameter.placeholder + ']',
                )
            }

            else -> throw IllegalArgumentException("Invalid parameter: $parameter")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.event_template_parameters_menu, menu)
        // Applied after inflation so that it sees the inflated items.
        UiUtil.fixMenuTextColor(menu)
        // Returning true makes the menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button just closes this screen; no event is created.
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_item_create_event -> {
                createAndEditNewEvent()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun createAndEditNewEvent() {
        // Built from the view model's current values, so it includes whatever the field fragments
        // last wrote through setParameter. This activity is not finished, so it stays behind the
        // editor.
        val event: Event = template.buildEvent(viewModel.parameters)
        val intent = Intent(this, EventEditActivity::class.java)
            .setAction(Intent.ACTION_INSERT)
            .putExtra("event", event)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Ids are saved in child order, which equals parameter order because initFields adds
        // exactly one child per parameter in sequence.
        outState.putIntArray(
            KEY_FIELD_VIEW_IDS,
            fieldsView.children.map { it.id }.toList().toIntArray(),
        )
    }
}
