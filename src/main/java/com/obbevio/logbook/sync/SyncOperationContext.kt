/*
 * Holds the Android context, signed-in user, storage instance and file manager that the sync
 * operations share.
 */
package com.obbevio.logbook.sync

import android.content.Context
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.obbevio.logbook.files.LogbookFiles

internal data class SyncOperationContext(
    val ctx: Context,
    val user: FirebaseUser,
    val storage: FirebaseStorage,
    val filesMgr: LogbookFiles
)
