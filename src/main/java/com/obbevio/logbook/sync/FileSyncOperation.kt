/*
 * Base for one sync step on one file, taking the shared objects from SyncOperationContext;
 * subclasses implement run.
 */
package com.obbevio.logbook.sync

import android.content.Context

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.util.DebugSettings

internal abstract class FileSyncOperation(
    syncContext: SyncOperationContext,
    fileId: Long
) {

    val context: Context = syncContext.ctx
    val user: FirebaseUser = syncContext.user
    /**
     * A non-null getUOVR value replaces the user's uid here and in remotePath.
     */
    val uid: String = DebugSettings.getInstance(context).getUOVR() ?: user.uid
    val fileId = fileId
    /**
     * With uid "abc" and fileId 42 this gives "user/abc/42".
     */
    val remotePath = "user/" + uid + "/" + fileId

    val storage: FirebaseStorage = syncContext.storage
    val filesMgr: LogbookFiles = syncContext.filesMgr

    abstract suspend fun run(): Boolean

}
