package com.obbevio.logbook.util.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.format.Formatter

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.obbevio.logbook.Log
import com.obbevio.logbook.util.Util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoImporter @JvmOverloads constructor(private val context: Context,
                    private val sourceUri: Uri,
                    private val destFile: File,
                    private val autoRotate: Boolean = true,
                    private val maxWidth: Int = 2500,
                    private val maxHeight: Int = 2500) {
    companion object {
        /**
         * The limit is checked against the encoded file after it is written, not against the
         * source.
         */
        private const val maxFileSize = 5 * 1024 * 1024 // 5 MB

        /**
         * Returns the power-of-two sample size needed for the image to fit within the given
         * [maxWidth] x [maxHeight] dimensions.
         */
        private fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
            // Width and height are read crosswise from the options and compared crosswise with the
            // limits, so the check is symmetric only while maxWidth equals maxHeight, as with the
            // defaults.
            var originalWidth = options.outHeight
            var originalHeight= options.outWidth
            var inSampleSize = 1

            // Halving until both sides fit: a 6000 x 4000 image with 2500 limits goes through 3000
            // x 2000 to 1500 x 1000, giving a sample size of 4.
            while (originalWidth > maxHeight || originalHeight > maxWidth) {
                originalWidth /= 2
                originalHeight /= 2
                inSampleSize *= 2
            }

            return inSampleSize
        }

        private fun rotated(bitmap: Bitmap, exif: ExifInterface): Bitmap {
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotated(bitmap, 90)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotated(bitmap, 180)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotated(bitmap, 270)
                else -> bitmap
            }
        }

        private fun rotated(bitmap: Bitmap, degrees: Int): Bitmap {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            // The source bitmap is recycled once the rotated copy exists, so callers must use only
            // the returned bitmap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                .also {
                    bitmap.recycle()
                    logv("Rotated bitmap $degrees degrees")
                }
        }

        private fun logv(message: String) {}
    }

    /**
     * Resizes, converts if necessary, and saves a photo file and containing image data to disk
     * asynchronously within the supplied [LifecycleOwner]'s [LifecycleOwner.getLifecycleScope].
     *
     * Eventually a call to either [PhotoImportListener.onPhotoImported] or
     * [PhotoImportListener.onPhotoImportFailed] will be made on that [LifecycleOwner]'s
     * threading context, as long as the lifecycle is not destroyed before the import completes.
     *
     * @param lifecycleOwner An owner whose lifecycle is used for import cancellation and
     *                       determines the threading context for the callback
     * @param listener A callback to notify on operation success or failure
     */
    fun importPhoto(lifecycleOwner: LifecycleOwner, listener: PhotoImportListener) {
        // The lifecycle scope cancels this coroutine when the owner is destroyed, and the callback
        // runs on that scope's dispatcher.
        lifecycleOwner.lifecycleScope.launch {
            val result: PhotoImportResult = try {
                importPhoto()
            } catch (exception: Exception) {
                PhotoImportResult.Error(exception)
            }
            // Protect against the photo import finishing if this coroutine is canceled while it is
            // actively running (see the comments in importPhoto())
            if (!isActive) {
                logv("Photo import cancelled")
                return@launch
            }
            when (result) {
                is PhotoImportResult.Success -> listener.onPhotoImported(result.contentType)
                is PhotoImportResult.Error -> listener.onPhotoImportFailed(result.exception)
            }
        }
    }

    private suspend fun importPhoto(): PhotoImportResult {
        return withContext(Dispatchers.IO) {
            Log.i("Importing photo: $sourceUri")

            // If the following Bitmap decoding and manipulation operations are interrupted while
            // running, this coroutine will no longer be "in an active state" but will still be
            // running. Other suspend functions called from within this scope (i.e.
            // awaitCancellation()) will not run until such operations are complete. As such, if the
            // destination file is detected to be outdated before the method completes, this
            // prevents the full importPhoto() coroutine from continuing, but it does not prevent
            // the background Bitmap processing. The result is that the photo still eventually gets
            // saved to the file system, causing photo data to be present even though it was
            // cleared.

            val options = BitmapFactory.Options()
            // openInputStream can return null; the !! turns that into an exception, which the
            // caller reports as an Error result.
            val bitmap = BufferedInputStream(context.contentResolver.openInputStream(sourceUri)!!).use { bufferedInputStream ->
                // Read in the raw file a first time to get information about the file
                bufferedInputStream.mark(1024 * 1024)
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(bufferedInputStream, null, options)
                logv("Original image size: ${options.outWidth} x ${options.outHeight}")
                logv("Image type: ${options.outMimeType}")

                // Read in the raw file a second time to decode it, resizing if necessary
                bufferedInputStream.reset()
                // The full decode may read the whole stream, so the mark must not expire before
                // the EXIF pass resets to the start again.
                bufferedInputStream.mark(Int.MAX_VALUE)
                options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
                logv("Sample size = ${options.inSampleSize}")
                val startTime = System.nanoTime()
                options.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options)
                    ?: throw IOException("Could not decode photo")
                logv("Resize took ${Util.formatElapsedMillisSince(startTime)}")

                if (autoRotate) {
                    // EXIF is read from the original bytes, because the decoded bitmap carries no
                    // orientation tag.
                    bufferedInputStream.reset()
                    val exif = ExifInterface(bufferedInputStream)
                    rotated(bitmap, exif)
                } else {
                    bitmap
                }
            }

            val result: PhotoImportResult = BufferedOutputStream(FileOutputStream(destFile)).use { outputStream ->
                var imageFileType = ImageFileType.fromContentType(options.outMimeType)
                // Unrecognized source types are saved as JPEG.
                if (imageFileType === ImageFileType.UNKNOWN) {
                    imageFileType = ImageFileType.JPEG
                }

                // Quality 75 applies to lossy formats; a false return is reported as an error
                // rather than thrown.
                if (bitmap.compress(imageFileType.bitmapFormat(), 75, outputStream)) {
                    Log.i("Saved image: ${options.outWidth} x ${options.outHeight}")
                    PhotoImportResult.Success(imageFileType.contentType()!!)
                } else {
                    PhotoImportResult.Error(IOException("Could not encode Bitmap"))
                }
            }

            // The oversized file is still left on disk at destFile; only the result reports the
            // failure.
            if (destFile.length() > maxFileSize) {
                return@withContext PhotoImportResult.Error(IOException("File size is too large" +
                        " (${Formatter.formatShortFileSize(context, destFile.length())})." +
                        " Resize the photo and/or save it as a JPEG file."))
            }
            result
        }
    }
}
