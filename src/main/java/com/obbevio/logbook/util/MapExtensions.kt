package com.obbevio.logbook.util

/**
 * Copies non-null entries into a new LinkedHashMap, keeping the source iteration order.
 */
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val map = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            map.put(key, value)
        }
    }
    return map
}
