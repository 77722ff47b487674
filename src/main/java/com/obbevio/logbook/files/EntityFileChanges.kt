/*
 * Holds the file IDs added and removed between two file lists.
 */
package com.obbevio.logbook.files

data class EntityFileChanges(val added: List<Long>, val removed: List<Long>)
