/*
 * Shows a labelled button holding an airport code and lets the user pick another one from
 * AirportListActivity. bind pushes a name and code in from the caller. Tapping the button starts
 * the list activity for a result, and a returned code updates the button and is passed to
 * onValueChanged for subclasses. bind must run after onCreateView, because the views it writes are
 * set there.
 */
package com.obbevio.logbook.shared.fields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obbevio.logbook.R
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.airports.AirportListActivity
import kotlin.properties.Delegates

/**
 * onActivityResult matches this request code to recognise the airport picker's reply.
 */
private const val AIRPORT_REQUEST_CODE = 1

open class AirportFieldFragment : Fragment() {

    private lateinit var nameView: TextView
    internal lateinit var valueView: Button

    /**
     * Each assignment, from bind or from a picker result, rewrites the button text with the code
     * string, or clears it for null. So value may only change once valueView has been set.
     */
    private var value: Airport.Code? by Delegates.observable(null) { _, _, newValue ->
        valueView.text = newValue?.code
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.airport_field_fragment, container, false)
        nameView = view.findViewById(R.id.field_name)
        valueView = view.findViewById(R.id.field_value)

        valueView.setOnClickListener {
            selectAirport()
        }

        return view
    }

    fun bind(name: String?, value: Airport.Code?) {
        // When both name and code already match, the views are left untouched.
        if (nameView.text.toString() == name && this.value == value) {
            return
        }

        this.value = value

        nameView.text = name
    }

    private fun selectAirport() {
        val intent = Intent(context, AirportListActivity::class.java)
        startActivityForResult(intent, AIRPORT_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a reply without data leaves the current code and skips the
        // callback.
        if (requestCode == AIRPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            value = data.getParcelableExtra("airportCode")
            onValueChanged(value)
        }
    }

    open fun onValueChanged(value: Airport.Code?) {}
}
