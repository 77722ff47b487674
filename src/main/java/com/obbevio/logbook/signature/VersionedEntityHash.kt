package com.obbevio.logbook.signature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A versioned hash of a signed entity.
 */
@Parcelize
data class VersionedEntityHash(
        val hash: String,
        val version: Int) : Parcelable
