/*
 * Base for filters on one custom flight field, named by a property string that must be a custom
 * property whose split yields a type and a field name. Each filter narrows the database query with
 * a coarse LIKE test on the stored custom_fields text and then always asks for a post-query check,
 * where subclasses compare the real value. The JSON form carries the property, and createFromJson
 * picks the subclass from its type part.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.util.Assert
import org.json.JSONObject

abstract class CustomFilter(val property: String) : Filter() {

    init {
        Assert.isTrue(FlightProperties.isCustomProperty(property))
    }

    val field: String = FlightProperties.getCustomPropertyTypeAndName(property)[1]

    open val requiresSqlFilter: Boolean
        get() = true

    override fun requiresPostQueryFilter(): Boolean = true

    public override fun toJson(): JSONObject = JSONObject().apply {
        put(JSON_PROPERTY, property)
    }

    public override fun getSelection(context: Context): Filter.FilterSelection {
        val selection = Filter.FilterSelection()
        if (requiresSqlFilter) {
            val fieldName = FlightProperties.getCustomPropertyTypeAndName(property)[1]
            // For field a/b the pattern becomes %"a\/b"%: the quoted key with each slash written
            // as \/. It only shows the key text appears, hence the post-query check.
            val key = fieldName.replace("/", "\\/")
            selection.and("flights.custom_fields LIKE ?", arrayOf("%\"$key\"%"))
        } else {
            selection.append("1")  // effectively a no-op filter
        }
        return selection
    }

    companion object {
        // Keys used in the JSON form of custom field filters.
        const val JSON_PROPERTY = "property"
        const val JSON_VALUE = "value"

        @JvmStatic
        fun createFromJson(obj: JSONObject): CustomFilter {
            val property = obj.getString(JSON_PROPERTY)
            Assert.isTrue(FlightProperties.isCustomProperty(property))
            val fieldType = FlightProperties.getCustomPropertyTypeAndName(property)[0]
            // An unknown raw type fails the !! with a NullPointerException; known types other than
            // the four below throw IllegalArgumentException.
            val type = PropertyType.forRawValue(fieldType)!!
            return when (type) {
                PropertyType.BOOL -> CustomBoolFilter.createFromJson(obj)
                PropertyType.DECIMAL -> CustomDecimalFilter.createFromJson(obj)
                PropertyType.INT -> CustomIntFilter.createFromJson(obj)
                PropertyType.STRING -> CustomStringFilter.createFromJson(obj)
                else -> throw IllegalArgumentException("Unsupported custom field type: $type")
            }
        }
    }
}
