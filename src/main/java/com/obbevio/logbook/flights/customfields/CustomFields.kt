/*
 * Keeps the user's flight custom fields in one shared instance, adding a value type per field to
 * the name, enabled-list and order handling inherited from CustomizableFieldGroup. Every list and
 * map is read from Settings and written back to it through the pref hooks. Types are stored as one
 * encoded map of raw values. Type reads take the group's read lock and type writes take its write
 * lock, and each type change rewrites the whole stored map.
 */
package com.obbevio.logbook.flights.customfields

import android.content.Context
import com.obbevio.logbook.Log
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.R
import com.obbevio.logbook.Settings
import com.obbevio.logbook.util.CustomizableFieldGroup
import com.obbevio.logbook.util.filterNotNullValues
import kotlin.concurrent.withLock

open class CustomFields private constructor(private val context: Context) :
        CustomizableFieldGroup(context) {
    private val settings = Settings(context)

    /**
     * Maps field key to type. It is declared above the init block because Kotlin runs property
     * initializers and init blocks in source order, so settings and this map must already exist
     * when loadUserPrefs runs.
     */
    private val types = mutableMapOf<String, PropertyType>()

    init {
        loadUserPrefs()
    }

    companion object {
        private var instance: CustomFields? = null

        /**
         * Uses the application context so the shared instance does not hold an activity, and is
         * synchronized so two first calls cannot create two instances.
         */
        @Synchronized @JvmStatic fun getInstance(context: Context): CustomFields {
            if (instance == null) {
                instance = CustomFields(context.applicationContext)
            }
            return instance!!
        }

        /**
         * An existing instance reloads in place rather than being replaced, so references already
         * handed out stay current.
         */
        @Synchronized @JvmStatic fun reload(context: Context): CustomFields {
            if (instance == null) {
                instance = CustomFields(context.applicationContext)
            } else {
                instance!!.reload()
            }
            return instance!!
        }

        private fun logv(message: String) {}
    }

    /**
     * Keeps enabled fields typed INT or DECIMAL, in enabled-list order; a field with no stored
     * type is left out, since its null lookup is not in the set.
     */
    open fun getCountableFields(): List<String> {
        mLock.readLock().withLock {
            return enabledFields.filter {
                setOf(PropertyType.INT, PropertyType.DECIMAL).contains(types[it])
            }
        }
    }

    /**
     * Names starting with an underscore give null. Because generateCustomFieldForName returns the
     * name, "Night" gets the key "Night"; the type is stored only when the base class returns a
     * key.
     */
    fun addField(name: String, type: PropertyType): String? {
        if (name.startsWith("_")) return null // Not a valid field name

        val field = super.addCustomField(name)
        if (field != null) {
            setType(field, type)
        }
        return field
    }

    open fun getType(field: String): PropertyType {
        mLock.readLock().withLock { return types[field]!! }
    }

    /**
     * check throws IllegalStateException for an unknown field before any lock is taken.
     */
    fun setType(field: String, type: PropertyType) {
        check(isExistingField(field))
        mLock.writeLock().withLock {
            logv("setType $field: ${type.rawValue}")
            types[field] = type
            writeFieldTypes(types)
        }
    }

    /**
     * Moves the type to the new key; settings are rewritten only when the old key had a type.
     */
    override fun convertCustomFieldWithLock(field: String, newField: String) {
        super.convertCustomFieldWithLock(field, newField)

        val type = types.remove(field)
        if (type != null) {
            types[newField] = type
            writeFieldTypes(types)
        }
    }

    override fun removeCustomFieldWithLock(field: String) {
        super.removeCustomFieldWithLock(field)

        val type = types.remove(field)
        if (type != null) {
            writeFieldTypes(types)
        }
    }

    override fun getKnownFieldDefaultName(field: String) = ""

    override fun getKnownFieldHint(field: String) = ""

    override fun getCustomFieldDefaultName(field: String) =
            context.getString(R.string.flight_custom_field_default_name)

    override fun getCustomFieldHint(field: String) =
            context.getString(R.string.flight_custom_field_name_hint)

    override fun generateCustomFieldForName(name: String): String {
        // The custom field key is just the custom field name
        return name
    }

    /**
     * Final because init calls it, so an override would run before a subclass had set up its own
     * state. Clearing first drops types no longer in settings.
     */
    final override fun loadUserPrefs() {
        super.loadUserPrefs()

        types.clear()
        types.putAll(readFieldTypes())

        Log.i("Loaded CustomFields data from preferences")
    }

    override fun readCustomFieldsPref() = settings.flightCustomFields

    override fun writeCustomFieldsPref(fieldList: String) {
        settings.flightCustomFields = fieldList
    }

    override fun readFieldsEnabledPref() = settings.flightCustomFieldsEnabled

    override fun writeFieldsEnabledPref(fieldList: String) {
        settings.flightCustomFieldsEnabled = fieldList
    }

    override fun readCustomNamesPref() = settings.flightCustomFieldsNames

    override fun writeCustomNamesPref(fieldsMap: String) {
        settings.flightCustomFieldsNames = fieldsMap
    }

    override fun readOrderPref() = settings.flightCustomFieldsOrder

    override fun writeOrderPref(fieldList: String) {
        settings.flightCustomFieldsOrder = fieldList
    }

    /**
     * Null or empty stored text gives an empty map. Raw values that forRawValue maps to null are
     * dropped by filterNotNullValues.
     */
    private fun readFieldTypes() : Map<String, PropertyType> {
        val readTypes = settings.flightCustomFieldsTypes
        if (readTypes.isNullOrEmpty()) return emptyMap()

        logv("Loaded flight custom field types: $readTypes")

        return decodeFieldMap(readTypes).mapValues { (_, type) ->
            PropertyType.forRawValue(type)
        }.filterNotNullValues()
    }

    private fun writeFieldTypes(types: Map<String, PropertyType>) {
        val writeTypes = types.mapValues { (_, type) -> type.rawValue }
        val encoded = encodeFieldMap(writeTypes)

        logv("Saved flight custom field types: $encoded")
        settings.flightCustomFieldsTypes = encoded
    }
}
