package com.obbevio.logbook.util.images;

/**
 * Listener interface for receiving photo import callbacks.
 */
public interface PhotoImportListener {

    /**
     * Photo import finished successfully.
     *
     * @param thumbnailFileName Name of the thumbnail file for the imported
     *                          photo.
     */
    void onPhotoImported(String thumbnailFileName);

    /**
     * Photo import failed.
     */
    void onPhotoImportFailed(Exception exception);
}
