package com.obbevio.logbook.util.images;

import android.graphics.Bitmap;

/**
 * Represents a supported file type.
 */
public enum ImageFileType {

    /** JPEG file type. */
    JPEG,

    /** PNG file type. */
    PNG,

    /** Unknown file type. */
    UNKNOWN,

    /**
     * The semicolon ends the constant list so that methods can follow.
     */
    ;

    /**
     * Gets the file type from the given content type.
     *
     * @param contentType Content type. May be <code>null</code>.
     * @return {@link ImageFileType}
     */
    public static ImageFileType fromContentType(String contentType) {
        if (contentType != null) {
            switch (contentType) {
                case "image/jpeg":
                // "image/jpg" is not the registered type but is accepted as an alias for JPEG.
                case "image/jpg":
                    return JPEG;
                case "image/png":
                    return PNG;
                default:
                    // Unknown image type
            }
        }
        // A null content type and any unlisted type both map to UNKNOWN.
        return UNKNOWN;
    }

    /**
     * Gets the file extension of this file type.
     *
     * @return File extension with dot prefix
     */
    public String fileExtension() {
        switch (this) {
            case JPEG:
                return ".jpg";
            case PNG:
                return ".png";
            default:
                // UNKNOWN has no extension, so appending this to a name leaves the name unchanged.
                return "";
        }
    }

    /**
     * Gets the content type of this image file.
     *
     * @return Content type string or <code>null</code> if type is unknown
     */
    public String contentType() {
        switch (this) {
            case JPEG:
                return "image/jpeg";
            case PNG:
                return "image/png";
            default:
                // Callers must handle null for UNKNOWN.
                return null;
        }
    }

    /**
     * Gets the bitmap format that matches this file type.
     *
     * @return {@link Bitmap.CompressFormat} or JPEG if file type is unknown
     */
    public Bitmap.CompressFormat bitmapFormat() {
        switch (this) {
            case JPEG:
                return Bitmap.CompressFormat.JPEG;
            case PNG:
                return Bitmap.CompressFormat.PNG;
            default:
                // UNKNOWN falls back to JPEG, so re-encoding always has a concrete format.
                return Bitmap.CompressFormat.JPEG;
        }
    }
}
