package com.obbevio.logbook

import android.content.Context
import com.obbevio.logbook.util.CustomizableFieldGroup

/**
 * A field group of types with known keys and English default names (duration types, approach
 * types, crew positions), kept in Settings under keys that start with prefsPrefix. Custom types get
 * generated keys, so any name is safe in the JSON that stores them.
 */
abstract class KnownTypeGroup(
        context: Context,
        private val prefsPrefix: String,
        private val knownNames: Map<String, String>
) : CustomizableFieldGroup(context) {
    private val settings = Settings(context)

    /**
     * The known fields are the map's keys, in the map's iteration order.
     */
    override val knownFields: List<String> get() = knownNames.keys.toList()

    fun getAllTypes(): List<String> = getAllFields()

    fun isCustomType(type: String) = isCustomField(type)

    fun setTypeEnabled(type: String, enabled: Boolean) = setFieldEnabled(type, enabled)

    /** The known type of that name (ignoring case), else the custom type of that name, made if need be. */
    protected fun findOrAddTypeForName(name: String): String =
            knownNames.entries.firstOrNull { it.value.equals(name, ignoreCase = true) }?.key
                    ?: getAllFields().firstOrNull { isCustomField(it) && getName(it) == name }
                    ?: addCustomField(name)!!

    /**
     * A key missing from knownNames is shown as the key itself.
     */
    override fun getKnownFieldDefaultName(field: String) = knownNames[field] ?: field

    override fun getKnownFieldHint(field: String) = getKnownFieldDefaultName(field)

    override fun getCustomFieldDefaultName(field: String) = "Custom"

    override fun getCustomFieldHint(field: String) = "Name"

    /**
     * The name plays no part in the key, so renaming a custom type keeps its key.
     */
    override fun generateCustomFieldForName(name: String) = generateCustomFieldKey()

    /**
     * Any custom field key without CUSTOM_FIELD_PREFIX is treated as legacy.
     */
    override fun isLegacyCustomField(field: String) = !field.startsWith(CUSTOM_FIELD_PREFIX)

    /**
     * Each group keeps four settings under its prefix: customFields, enabled, names and order. Two
     * groups sharing a prefix would overwrite each other's.
     */
    override fun readCustomFieldsPref(): String? = settings.getFieldGroupPref("$prefsPrefix.customFields")

    override fun writeCustomFieldsPref(fieldList: String) =
            settings.setFieldGroupPref("$prefsPrefix.customFields", fieldList)

    override fun readFieldsEnabledPref(): String? = settings.getFieldGroupPref("$prefsPrefix.enabled")

    override fun writeFieldsEnabledPref(fieldList: String) =
            settings.setFieldGroupPref("$prefsPrefix.enabled", fieldList)

    override fun readCustomNamesPref(): String? = settings.getFieldGroupPref("$prefsPrefix.names")

    override fun writeCustomNamesPref(fieldsMap: String) =
            settings.setFieldGroupPref("$prefsPrefix.names", fieldsMap)

    override fun readOrderPref(): String? = settings.getFieldGroupPref("$prefsPrefix.order")

    override fun writeOrderPref(fieldList: String) =
            settings.setFieldGroupPref("$prefsPrefix.order", fieldList)
}
