package com.obbevio.logbook.util

import android.content.Context
import com.obbevio.logbook.LogbookEntity
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * A group of fields the user can enable, rename and reorder: the known fields a subclass names, and
 * custom fields the user adds. Its state lives in four preferences, which subclasses read and write:
 * the custom field keys and the enabled fields (JSON arrays), the names the user gave (a JSON object
 * of field to name) and the order of all fields (a JSON array).
 *
 * The constructor loads nothing: a subclass calls loadUserPrefs() once its own state is set up.
 */
abstract class CustomizableFieldGroup(@Suppress("UNUSED_PARAMETER") context: Context) {
    /**
     * Subclasses take this lock for their own state. The *WithLock methods expect the write lock
     * to be held already.
     */
    protected val mLock = ReentrantReadWriteLock()

    private val customFields = mutableListOf<String>()
    private val fieldsEnabled = mutableSetOf<String>()
    private val customNames = mutableMapOf<String, String>()
    /**
     * After loadUserPrefs this holds every known and custom field once. enabledFields goes through
     * it, so an enabled entry missing from here is never listed.
     */
    private val order = mutableListOf<String>()

    /** The known fields, in their default order. */
    protected open val knownFields: List<String> get() = emptyList()

    /** The known fields enabled until the user says otherwise. */
    protected open val knownFieldsEnabledByDefault: List<String> get() = knownFields

    protected abstract fun getKnownFieldDefaultName(field: String): String
    protected abstract fun getKnownFieldHint(field: String): String
    protected abstract fun getCustomFieldDefaultName(field: String): String
    protected abstract fun getCustomFieldHint(field: String): String

    /** The key for a new custom field of the given name. */
    protected abstract fun generateCustomFieldForName(name: String): String

    /**
     * A null read means the preference was never written; loadUserPrefs then uses the defaults.
     */
    protected abstract fun readCustomFieldsPref(): String?
    protected abstract fun writeCustomFieldsPref(fieldList: String)
    protected abstract fun readFieldsEnabledPref(): String?
    protected abstract fun writeFieldsEnabledPref(fieldList: String)
    protected abstract fun readCustomNamesPref(): String?
    protected abstract fun writeCustomNamesPref(fieldsMap: String)
    protected abstract fun readOrderPref(): String?
    protected abstract fun writeOrderPref(fieldList: String)

    /** A custom field key an older version made, which convertLegacyCustomFields re-keys. */
    protected open fun isLegacyCustomField(field: String) = false

    /** The enabled fields, in order. */
    val enabledFields: List<String>
        get() = mLock.readLock().withLock { order.filter { fieldsEnabled.contains(it) } }

    /** All fields, known and custom, in order. */
    fun getAllFields(): List<String> = mLock.readLock().withLock { order.toList() }

    fun isCustomField(field: String) = mLock.readLock().withLock { customFields.contains(field) }

    fun isExistingField(field: String) =
            mLock.readLock().withLock { knownFields.contains(field) || customFields.contains(field) }

    fun isFieldEnabled(field: String) = mLock.readLock().withLock { fieldsEnabled.contains(field) }

    /** The name the user gave the field, else its default name. */
    fun getName(field: String): String = mLock.readLock().withLock {
        // A name the user gave a known field wins over its default name too.
        customNames[field] ?: if (knownFields.contains(field)) {
            getKnownFieldDefaultName(field)
        } else {
            getCustomFieldDefaultName(field)
        }
    }

    /** Gives the field the user's name for it. */
    fun setName(field: String, name: String) {
        mLock.writeLock().withLock {
            // Any field can be renamed, and only the names preference is written.
            customNames[field] = name
            writeCustomNamesPref(encodeFieldMap(customNames))
        }
    }

    fun setFieldEnabled(field: String, enabled: Boolean) {
        mLock.writeLock().withLock {
            if (enabled) {
                fieldsEnabled.add(field)
                // A field enabled for the first time goes to the end of the order.
                if (!order.contains(field)) {
                    order.add(field)
                    writeOrderPref(encodeFieldList(order))
                }
            } else {
                // Disabling leaves the field in the order, so enabling it again brings it back to
                // its old place.
                fieldsEnabled.remove(field)
            }
            writeFieldsEnabledPref(encodeFieldList(fieldsEnabled))
        }
    }

    /** Sets the order; fields it leaves out keep their relative order after the ones it names. */
    fun setOrder(fields: List<String>) {
        mLock.writeLock().withLock {
            // Unknown and repeated fields are dropped. Example: order [a, b, c, d] and fields [c,
            // x, a, c] give [c, a], then b and d follow: [c, a, b, d].
            val newOrder = fields.filter { order.contains(it) }.distinct().toMutableList()
            order.filterTo(newOrder) { !newOrder.contains(it) }
            order.clear()
            order.addAll(newOrder)
            writeOrderPref(encodeFieldList(order))
        }
    }

    /**
     * Adds an enabled custom field at the end and returns its key, or null when a field with that
     * key exists already.
     */
    fun addCustomField(name: String): String? {
        mLock.writeLock().withLock {
            val field = generateCustomFieldForName(name)
            // A key that matches a known field is refused too; nothing changes and nothing is
            // written.
            if (knownFields.contains(field) || customFields.contains(field)) {
                return null
            }
            customFields.add(field)
            customNames[field] = name
            fieldsEnabled.add(field)
            order.add(field)
            writeAllPrefs()
            return field
        }
    }

    /** The custom field whose name matches the known field's default name, ignoring case. */
    fun findCustomFieldWithSameNameAsKnownField(knownField: String): String? {
        mLock.readLock().withLock {
            val name = getKnownFieldDefaultName(knownField)
            // getName takes the read lock again; a ReentrantReadWriteLock's read lock allows that.
            return customFields.firstOrNull { getName(it).equals(name, ignoreCase = true) }
        }
    }

    /** Replaces a custom field by another field, known or custom, keeping its place. */
    fun convertCustomField(field: String, newField: String) {
        mLock.writeLock().withLock { convertCustomFieldWithLock(field, newField) }
    }

    fun removeCustomField(field: String) {
        mLock.writeLock().withLock { removeCustomFieldWithLock(field) }
    }

    /** Re-keys the legacy custom fields and returns the old key to new key of each. */
    fun convertLegacyCustomFields(): Map<String, String> {
        mLock.writeLock().withLock {
            val converted = LinkedHashMap<String, String>()
            // filter makes a copy, so convertCustomFieldWithLock can change customFields during
            // the loop.
            for (field in customFields.filter { isLegacyCustomField(it) }) {
                // getName and isExistingField take the read lock, which a holder of the write lock
                // may do.
                val newField = generateCustomFieldForName(getName(field))
                // A field whose new key is its old one or is taken already stays as it is and is
                // left out of the result.
                if (newField != field && !isExistingField(newField)) {
                    convertCustomFieldWithLock(field, newField)
                    converted[field] = newField
                }
            }
            return converted
        }
    }

    fun reload() {
        // The write lock keeps readers from seeing the four collections half loaded.
        mLock.writeLock().withLock { loadUserPrefs() }
    }

    /** Reads the four preferences; a missing one gives the defaults. */
    protected open fun loadUserPrefs() {
        customFields.clear()
        // Custom fields load first: the enabled default and the order filter both use them.
        readCustomFieldsPref()?.let { customFields.addAll(decodeFieldList(it)) }
        fieldsEnabled.clear()
        // With no enabled preference, the known default fields and every custom field are enabled.
        fieldsEnabled.addAll(readFieldsEnabledPref()?.let { decodeFieldList(it) }
                ?: knownFieldsEnabledByDefault + customFields)
        customNames.clear()
        readCustomNamesPref()?.let { customNames.putAll(decodeFieldMap(it)) }
        order.clear()
        // Stored entries for fields that no longer exist are dropped.
        readOrderPref()?.let { pref -> order.addAll(decodeFieldList(pref).filter { isExistingField(it) }) }
        // Fields the stored order lacks go at the end.
        (knownFields + customFields).filterTo(order) { !order.contains(it) }
    }

    /** The caller holds the write lock. */
    protected open fun convertCustomFieldWithLock(field: String, newField: String) {
        customFields.remove(field)
        val name = customNames.remove(field)
        // Converting into a field that exists already merges the two: the old field's name is
        // dropped, not copied over the target's.
        if (!knownFields.contains(newField) && !customFields.contains(newField)) {
            customFields.add(newField)
            if (name != null) {
                customNames[newField] = name
            }
        }
        // The target becomes enabled only if the old field was; a target enabled already stays so.
        if (fieldsEnabled.remove(field)) {
            fieldsEnabled.add(newField)
        }
        // The index is taken before newField leaves the order and newField goes in before the old
        // field leaves, so it takes the old field's place either way. Example: [a, N, b, F, c]
        // turns F into N: [a, b, F, c], then [a, b, F, N, c], then [a, b, N, c].
        val index = order.indexOf(field)
        order.remove(newField)
        if (index >= 0) {
            order.add(minOf(index, order.size), newField)
            order.remove(field)
        } else {
            // An old field missing from the order puts the new one at the end.
            order.add(newField)
        }
        writeAllPrefs()
    }

    /** The caller holds the write lock. */
    protected open fun removeCustomFieldWithLock(field: String) {
        customFields.remove(field)
        customNames.remove(field)
        fieldsEnabled.remove(field)
        order.remove(field)
        // All four preferences are written, since all four collections may have changed.
        writeAllPrefs()
    }

    /** A key for a new custom field: the prefix and a number no other field has. */
    protected fun generateCustomFieldKey(): String =
            CUSTOM_FIELD_PREFIX + java.lang.Long.toString(LogbookEntity.IdGenerator().nextId(), 36)

    protected fun decodeFieldMap(json: String): Map<String, String> {
        // Malformed text throws JSONException, which loadUserPrefs passes on.
        val obj = JSONObject(json)
        val map = LinkedHashMap<String, String>()
        for (key in obj.keys()) {
            map[key] = obj.getString(key)
        }
        return map
    }

    protected fun encodeFieldMap(map: Map<String, String>): String = JSONObject(map).toString()

    private fun decodeFieldList(json: String): List<String> {
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getString(it) }
    }

    /**
     * fieldsEnabled is a LinkedHashSet, so the stored list keeps the order fields were enabled in.
     */
    private fun encodeFieldList(fields: Collection<String>): String = JSONArray(fields).toString()

    private fun writeAllPrefs() {
        writeCustomFieldsPref(encodeFieldList(customFields))
        writeFieldsEnabledPref(encodeFieldList(fieldsEnabled))
        writeCustomNamesPref(encodeFieldMap(customNames))
        writeOrderPref(encodeFieldList(order))
    }

    companion object {
        /** Starts the key of every custom field this version makes. */
        const val CUSTOM_FIELD_PREFIX = "custom_"
    }
}
