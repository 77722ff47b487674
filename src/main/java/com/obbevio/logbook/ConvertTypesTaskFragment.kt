package com.obbevio.logbook

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obbevio.logbook.util.CustomizableFieldGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A headless fragment that applies the TypeConversions of its "conversions" argument: it rewrites
 * the stored entities off the main thread, then renames or removes the types in the field group
 * and tells the host activity (a ConvertTypesListener). It removes itself when done.
 */
abstract class ConvertTypesTaskFragment : Fragment() {

    interface ConvertTypesListener {
        fun onTypesConverted(conversions: List<TypeConversion>)
    }

    abstract fun getFields(): CustomizableFieldGroup

    abstract fun getCustomFieldType(): String

    /** Rewrites the entities by source type to destination type (null to remove). */
    abstract fun updateEntities(conversions: Map<String, String>): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment re-created from saved state does not start the conversion again.
        if (savedInstanceState != null) {
            return
        }
        // Retained so that the running conversion outlives configuration changes of the host
        // activity.
        @Suppress("DEPRECATION")
        retainInstance = true
        val conversions: List<TypeConversion> =
                requireArguments().getParcelableArrayList("conversions") ?: emptyList()
        // A Java map, as a removal maps to null.
        val map = java.util.LinkedHashMap<String, String>()
        conversions.forEach { map[it.srcType] = it.dstType }
        lifecycleScope.launch {
            // Only the entity rewrite runs on the IO dispatcher. The field group changes and the
            // callback come back on the main thread.
            val converted = withContext(Dispatchers.IO) { updateEntities(map) }
            // The types are renamed or removed only after the entities were rewritten. On failure
            // the entities and the field group stay as they were.
            if (converted) {
                val fields = getFields()
                for (conversion in conversions) {
                    // A removal takes precedence over a rename. If the removal also has a dstType,
                    // its entities have already moved there.
                    if (conversion.removeSrcType) {
                        fields.removeCustomField(conversion.srcType)
                    } else if (conversion.dstType != null) {
                        fields.convertCustomField(conversion.srcType, conversion.dstType)
                    }
                }
                (activity as? ConvertTypesListener)?.onTypesConverted(conversions)
            } else {
                Log.w("Could not convert the ${getCustomFieldType()} types $map")
            }
            // Allows state loss so the fragment is still removed after the activity has saved its
            // state.
            parentFragmentManager.beginTransaction().remove(this@ConvertTypesTaskFragment).commitAllowingStateLoss()
        }
    }
}
