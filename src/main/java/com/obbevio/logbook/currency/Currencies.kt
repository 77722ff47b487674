/*
 * Builds the fixed set of currency templates and turns a chosen template plus the user's aircraft
 * choice into a new Currency. Template names and descriptions come from string resources, resolved
 * through the application context the single shared instance holds. getAllTemplatesByCategory
 * builds the lists afresh on each call, and findTemplate searches them by id. createFromTemplate
 * copies each template group into a requirement group of the new currency and stores the aircraft
 * choice as a JSON flight filter.
 */
package com.obbevio.logbook.currency

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.R
import com.obbevio.logbook.util.TimePeriod
import org.json.JSONObject

/**
 * The currency templates, each a public rule, and the currencies made from them.
 */
class Currencies private constructor(private val context: Context) {

    /** Which aircraft a template's currency is kept for, as the user picks them. */
    class Params(val perAircraftClassAndType: Boolean = false, val perAircraftCategory: Boolean = false)

    /**
     * The id is what a Currency keeps in its template field. Each group pairs a period with
     * (property key, needed value) pairs, and the groups become the currency's alternative
     * requirement groups.
     */
    class CurrencyTemplate(
        val id: String,
        val name: String,
        val description: String,
        val params: Params,
        val groups: List<Pair<TimePeriod, List<Pair<String, Long>>>>
    )

    class Category(val name: String, val templates: List<CurrencyTemplate>)

    /** The aircraft parameters chosen for a template; null when not chosen. */
    class CurrencyTemplateValues() : Parcelable {
        /**
         * When aircraftTypeForRating is set, createFromTemplate names the currency after it;
         * otherwise it uses the category and class.
         */
        var aircraftTypeForRating: String? = null
        var aircraftCategory: String? = null
        var aircraftClass: String? = null

        /**
         * Reads in the order writeToParcel writes: type for rating, category, class. Changing one
         * order without the other would swap the fields.
         */
        private constructor(parcel: Parcel) : this() {
            aircraftTypeForRating = parcel.readString()
            aircraftCategory = parcel.readString()
            aircraftClass = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(aircraftTypeForRating)
            dest.writeString(aircraftCategory)
            dest.writeString(aircraftClass)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CurrencyTemplateValues> {
            override fun createFromParcel(parcel: Parcel) = CurrencyTemplateValues(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CurrencyTemplateValues>(size)
        }
    }

    /**
     * Resource ids are turned into strings when the template is built; the vararg groups keep
     * their given order.
     */
    private fun template(id: String, @StringRes name: Int, @StringRes description: Int, params: Params,
                         vararg groups: Pair<TimePeriod, List<Pair<String, Long>>>) =
        CurrencyTemplate(id, context.getString(name), context.getString(description), params, groups.toList())

    /**
     * New objects and string lookups are made on every call. Each template here has exactly one
     * group, so it has a single way to stay current.
     */
    fun getAllTemplatesByCategory(): List<Category> = listOf(
        Category(context.getString(R.string.currency_template_category_faa), listOf(
            template("faa_passenger_day", R.string.currency_template_passenger_day,
                R.string.currency_template_passenger_day_description, Params(perAircraftClassAndType = true),
                TimePeriod(90, TimePeriod.DAYS) to listOf(FlightProperties.TAKEOFFS_DAY to 3L, FlightProperties.LANDINGS_DAY to 3L)),
            template("faa_passenger_night", R.string.currency_template_passenger_night,
                R.string.currency_template_passenger_night_description, Params(perAircraftClassAndType = true),
                TimePeriod(90, TimePeriod.DAYS) to listOf(FlightProperties.TAKEOFFS_NIGHT to 3L, FlightProperties.LANDINGS_NIGHT to 3L)),
            template("faa_instrument", R.string.currency_template_instrument,
                R.string.currency_template_instrument_description, Params(perAircraftCategory = true),
                TimePeriod(6, TimePeriod.MONTHS) to listOf(FlightProperties.getApproachesProperty("_instrument") to 6L,
                    FlightProperties.HOLDS to 1L)),
            template("faa_flight_review", R.string.currency_template_flight_review,
                R.string.currency_template_flight_review_description, Params(),
                TimePeriod(24, TimePeriod.MONTHS) to listOf("event:flight_review" to 1L))
        ))
    )

    /**
     * Returns null when no template carries the id.
     */
    fun findTemplate(id: String): CurrencyTemplate? =
        getAllTemplatesByCategory().flatMap { it.templates }.firstOrNull { it.id == id }

    /** A new currency of the template, for the aircraft of the values, with alerts on. */
    fun createFromTemplate(template: CurrencyTemplate, values: CurrencyTemplateValues): Currency {
        // A type for rating wins for the name. If it is null and forRawValues or its shortName
        // gives null, the bare template name is used.
        val aircraft = values.aircraftTypeForRating
            ?: AircraftCategoryClass.forRawValues(values.aircraftCategory, values.aircraftClass)?.shortName
        return Currency().apply {
            name = if (aircraft != null) "${template.name} ($aircraft)" else template.name
            this.template = template.id
            // Alerts begin 14 days before the currency lapses.
            warningThreshold = 14
            showAlert = true
            systemNotification = true
            // A filter is written only when a category or type is chosen, so a class alone is not
            // stored. putOpt leaves out null values, so only the chosen keys appear. With no
            // filter, getFlightFilterJson yields an empty object, meaning all flights.
            if (values.aircraftCategory != null || values.aircraftTypeForRating != null) {
                flightFilter = JSONObject()
                    .putOpt("category", values.aircraftCategory)
                    .putOpt("class", values.aircraftClass)
                    .putOpt("typeForRating", values.aircraftTypeForRating)
                    .toString()
            }
            // Each (period, requirements) pair becomes one requirement group, in order, so the
            // template's alternatives carry over.
            template.groups.forEach { (period, requirements) ->
                requirementGroups.add(Currency.RequirementGroup(period).apply {
                    requirements.forEach { (property, value) -> this.requirements.add(Currency.Requirement(property, value)) }
                })
            }
        }
    }

    companion object {
        private var instance: Currencies? = null

        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): Currencies {
            if (instance == null) {
                instance = Currencies(context.applicationContext)
            }
            return instance!!
        }
    }
}
