/*
 * Maps each export format to its title string and to the writer that produces it.
 */
package com.obbevio.logbook.pdf;

import android.content.Context;

import com.obbevio.logbook.R;

/** The PDF formats, and the PDF of each (their constructors are protected). */
public final class PdfFactory {
    public enum Format {
        FAA_8710_1(R.string.pdf_format_faa8710_1),
        TRANSPORT_CANADA(R.string.pdf_format_transport_canada);

        public final int titleRes;

        Format(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    private PdfFactory() {
    }

    /**
     * Builds a new writer on each call for the given format and options; a Format constant with no
     * case here throws IllegalArgumentException.
     */
    public static AbstractPdf create(Context context, Format format, PdfOptions options) {
        switch (format) {
            case FAA_8710_1:
                return new Faa8710_1Pdf(context, options);
            case TRANSPORT_CANADA:
                return new TransportCanadaSicPdf(context, options);
            default:
                throw new IllegalArgumentException("Unknown format " + format);
        }
    }
}
