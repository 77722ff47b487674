/*
 * Shows a labelled button with a date formatted in a chosen time zone and lets the user change it
 * through DatePickerDialogFragment. bind sets the name, the instant in milliseconds and the zone.
 * Tapping opens the dialog seeded from that instant, and onDateSet writes the picked day back
 * before calling onValueChanged for subclasses.
 */
package com.obbevio.logbook.shared.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obbevio.logbook.R
import com.obbevio.logbook.util.TimeUtil
import com.obbevio.logbook.widget.DatePickerDialogFragment
import java.util.Calendar
import java.util.TimeZone

open class DateFieldFragment : Fragment(), DatePickerDialogFragment.Listener {

    private lateinit var nameView: TextView
    private lateinit var valueView: Button

    /**
     * Starts at the current time in the default zone, so onCreateView can format the button before
     * any bind.
     */
    private var value: Long = TimeUtil.getNowMillis()
    private var timeZone: TimeZone = TimeZone.getDefault()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.date_field_fragment, container, false)
        nameView = view.findViewById(R.id.field_name)
        valueView = view.findViewById(R.id.field_value)
        valueView.setOnClickListener {
            selectDate()
        }

        updateButton()

        return view
    }

    private fun updateButton() {
        valueView.text = TimeUtil.formatShortDate(value, timeZone)
    }

    fun bind(name: String?, value: Long, timeZone: TimeZone) {
        // The refresh is skipped only when the name, the instant and the zone all match. A new
        // zone alone reformats the same instant.
        if (nameView.text.toString() == name && this.value == value && this.timeZone == timeZone) {
            return
        }

        nameView.text = name
        this.value = value
        this.timeZone = timeZone
        updateButton()
    }

    private fun selectDate() {
        val calendar = TimeUtil.createCalendar(value, timeZone)
        val fragment = DatePickerDialogFragment.newInstance(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH])
        // The dialog reports back to its target fragment, which is why this class implements its
        // Listener.
        fragment.setTargetFragment(this, 0)
        fragment.show(parentFragmentManager, "date")
    }

    override fun onDateSet(dialog: DatePickerDialogFragment?, year: Int, month: Int, day: Int) {
        // Starting from the stored instant keeps its time of day and replaces only year, month and
        // day, so 14:30 on one date stays 14:30 on the new date.
        val calendar = TimeUtil.createCalendar(value, timeZone)
        calendar.set(year, month, day)
        // Picking the same day yields the same millis, so no callback fires.
        if (calendar.timeInMillis != value) {
            value = calendar.timeInMillis
            updateButton()
            onValueChanged(value)
        }
    }

    open fun onValueChanged(value: Long) {}
}
