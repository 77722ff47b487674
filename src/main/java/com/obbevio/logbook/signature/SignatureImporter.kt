/*
 * Copies a chosen signature image into a new logbook file and reports the result to a
 * SignatureImportListener. PhotoImporter writes the image into an empty file from LogbookFiles. On
 * success that file is stored as a draft LogbookFile and the listener gets its ID. On failure the
 * listener gets the exception. Both paths then delete the file at the source URI's path.
 */
package com.obbevio.logbook.signature

import android.content.Context
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.lifecycle.LifecycleOwner
import com.obbevio.logbook.Log
import com.obbevio.logbook.files.LogbookFileException
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.util.images.ImageFileType
import com.obbevio.logbook.util.images.PhotoImportListener
import com.obbevio.logbook.util.images.PhotoImporter
import java.io.File

/**
 * Verbose logging does nothing here, so these messages are dropped.
 */
private fun logv(msg: String) {
}

/**
 * A utility class to import an instructor signature file.
 */
class SignatureImporter(
    private val context: Context,
    private val signatureFileUri: Uri,
    private val category: String,
    private val entity: String?
) {

    @AnyThread
    fun importSignature(
        lifecycleOwner: LifecycleOwner,
        listener: SignatureImportListener
    ) {
        val files = LogbookFiles.getInstance(context)
        val tmpFile = files.newFile()
        val imageImporter = PhotoImporter(context, signatureFileUri, tmpFile)
        // The import is asynchronous: importSignature returns before either callback runs, so
        // results reach the caller only through listener.
        imageImporter.importPhoto(lifecycleOwner, object : PhotoImportListener {

            override fun onPhotoImported(contentType: String) {
                try {
                    val file = files.insertDraftFile(
                            category = category,
                            entity = entity,
                            contentType = ImageFileType.PNG.contentType()!!,
                            file = tmpFile
                    )
                    listener.onSignatureImported(file.id)
                } catch (e: LogbookFileException) {
                    Log.e("Could not insert draft LogbookFile ${tmpFile.name}")
                    listener.onSignatureImportFailed(e)
                } finally {
                    // Runs after success and after a LogbookFileException; any other exception
                    // still reaches this cleanup but is not passed to listener.
                    deleteTempFile()
                }
            }

            override fun onPhotoImportFailed(e: Exception) {
                listener.onSignatureImportFailed(e)
                deleteTempFile()
            }

            // Deletes the file at the source URI's path; a URI with no path skips deletion.
            private fun deleteTempFile() {
                //  delete the temp file
                val uriPath = signatureFileUri.path ?: return
                if (File(uriPath).delete()) {
                    logv("Deleted signature temp file: $uriPath")
                } else {
                    Log.w("Could not delete import file: $uriPath")
                }
            }
        })
    }

}
