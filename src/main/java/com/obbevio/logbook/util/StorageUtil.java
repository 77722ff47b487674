package com.obbevio.logbook.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files the app hands to or takes from other apps: imports (e.g. a camera photo) in
 * cache/import and exports (e.g. a backup) in cache/export. Other apps reach them through the
 * FileProvider declared in the manifest (res/xml/file_paths.xml lists these folders).
 */
public final class StorageUtil {
    /**
     * Must match the authority declared for the FileProvider in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.obbevio.logbook.fileprovider";
    private static final String IMPORT_DIRECTORY = "import";
    private static final String EXPORT_DIRECTORY = "export";

    private StorageUtil() {
    }

    private static File getDirectory(Context context, String name) throws IOException {
        File dir = new File(context.getCacheDir(), name);
        // An existing folder is not an error; mkdirs answers false when nothing was created, so it
        // is checked only when the folder is missing.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Could not create " + dir);
        }
        return dir;
    }

    /** A new, empty file in the import folder, named prefix + random digits + suffix. */
    public static File createTempFileForImport(Context context, String prefix, String suffix)
            throws IOException {
        // File.createTempFile throws IllegalArgumentException for a prefix under three characters,
        // and a null suffix gives ".tmp".
        return File.createTempFile(prefix, suffix, getDirectory(context, IMPORT_DIRECTORY));
    }

    /** The content Uri of a file in the import folder, for another app to write to. */
    public static Uri getImportFileUri(Context context, File file) {
        // The file must lie in a folder the provider lists, or this throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * A file in the export folder named after the current time, e.g.
     * "logbook_2021-03-05_140709.zip" for the extension ".zip". A file of that name is replaced.
     */
    public static File createFileToExport(Context context, String extension) throws IOException {
        // Locale.US keeps the digits ASCII in the name. The name has one-second resolution, so two
        // exports in the same second share it.
        String time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.US).format(new Date());
        return new File(getDirectory(context, EXPORT_DIRECTORY), "logbook_" + time + extension);
    }

    /** The content Uri of a file in the export folder, for sharing it. */
    public static Uri getExportFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }
}
