/*
 * Keeps an editable list of file IDs, read from and written back to JSON array text. Callers edit
 * it by index or through the first slot, and changesFrom compares it with an older copy to find
 * added and removed IDs.
 */
package com.obbevio.logbook.files

import org.json.JSONArray
import org.json.JSONException

class EntityFiles(private val fileIds: MutableList<Long> = mutableListOf()) {
    /**
     * A null string gives an empty list; malformed JSON or a non-numeric element throws
     * JSONException.
     */
    @Throws(JSONException::class)
    constructor(json: String?) : this(
        json?.let { JSONArray(json) } ?: JSONArray()
    )

    constructor(jsonArray: JSONArray) : this() {
        for (i in 0..<jsonArray.length()) {
            fileIds.add(jsonArray.getLong(i))
        }
    }

    constructor(fileId: Long) : this(mutableListOf(fileId))

    val size: Int
        get() = fileIds.size

    val all: List<Long>
        get() = fileIds

    operator fun get(index: Int): Long = fileIds[index]

    operator fun set(index: Int, value: Long) {
        fileIds[index] = value
    }

    /**
     * Setting null removes the first ID and shifts the rest down; setting a value replaces the
     * first ID, or adds it if the list is empty.
     */
    var only: Long?
        get() = fileIds.firstOrNull()
        set(value) {
            if (value != null) {
                if (fileIds.isNotEmpty()) {
                    fileIds[0] = value
                } else {
                    fileIds.add(value)
                }
            } else if (fileIds.isNotEmpty()) {
                fileIds.removeAt(0)
            }
        }

    fun add(fileId: Long) : Boolean = fileIds.add(fileId)

    fun addAll(entityFiles: EntityFiles) : Boolean = fileIds.addAll(entityFiles.all)

    fun removeAt(index: Int) {
        fileIds.removeAt(index)
    }

    /**
     * Order and duplicates are ignored: old [1,2] and new [2,3,3] give added [3] and removed [1];
     * null means there is no difference.
     */
    fun changesFrom(oldFiles: EntityFiles) : EntityFileChanges? {
        val added = fileIds.toSet().subtract(oldFiles.all)
        val removed = oldFiles.all.toSet().subtract(fileIds)
        return if (added.isNotEmpty() || removed.isNotEmpty()) {
            EntityFileChanges(added.toList(), removed.toList())
        } else {
            null
        }
    }

    /**
     * An empty list serializes as null rather than an empty array.
     */
    val json: String?
        get() = if (jsonArray.length() > 0) jsonArray.toString() else null

    val jsonArray: JSONArray
        get() {
            val jsonArray = JSONArray()
            for (fileId in fileIds) {
                jsonArray.put(fileId)
            }
            return jsonArray
        }
}
