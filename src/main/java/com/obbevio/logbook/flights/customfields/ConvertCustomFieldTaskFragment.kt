/*
 * Renames or removes custom field keys inside stored flights and currencies as the data step of a
 * type conversion task. updateEntities passes the conversion map and two converters to
 * LogbookDbHelper.convertCustomTypesInEntities. Each converter names its table, its columns and
 * its row converter. convertType applies one source-to-destination change to a single loaded
 * entity. The fields come from the CustomFields singleton.
 */
package com.obbevio.logbook.flights.customfields

import com.obbevio.logbook.ConvertTypesTaskFragment
import com.obbevio.logbook.Flight
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.currency.Currency
import com.obbevio.logbook.util.EntityCustomTypeConverter

class ConvertCustomFieldTaskFragment : ConvertTypesTaskFragment() {

    @Suppress("Unchecked")
    private class FlightCustomFieldConverter : EntityCustomTypeConverter<Flight>(
            "flights",
            Flight.Columns.ALL,
            Flight.CONVERTER
    ) {
        /**
         * A non-null destination renames the key in the flight's customFields, and a null
         * destination removes it.
         */
        override fun convertType(flight: Flight, srcType: String, dstType: String?) =
                if (dstType != null) {
                    flight.customFields.replace(srcType, dstType)
                } else {
                    flight.customFields.remove(srcType)
                }
    }

    private class CurrencyCustomFieldConverter : EntityCustomTypeConverter<Currency>(
            "currency",
            Currency.Columns.ALL,
            Currency.CONVERTER
    ) {
        /**
         * Currencies only support renaming: with a null destination the currency is left unchanged
         * and false is returned. Otherwise the result of replaceCustomField is returned.
         */
        override fun convertType(currency: Currency, srcType: String, dstType: String?): Boolean =
                dstType?.let { currency.replaceCustomField(srcType, it) } ?: false
    }

    override fun getFields(): CustomFields =
            CustomFields.getInstance(requireContext())

    override fun getCustomFieldType(): String =
            "customField"

    override fun updateEntities(conversions: Map<String, String>): Boolean =
            LogbookDbHelper.getInstance(context).convertCustomTypesInEntities(
                    conversions,
                    arrayOf(FlightCustomFieldConverter(), CurrencyCustomFieldConverter())
            )
}
