package com.obbevio.logbook.pdf;

/** What the user chose for a PDF export. */
public class PdfOptions {
    /** Paper sizes; the pages are printed landscape. */
    public enum PageSize { LETTER, A4 }

    public PageSize pageSize = PageSize.LETTER;
    /** Work out durations a flight doesn't log from the ones it does (e.g. day = total - night). */
    public boolean inferDurations;
    /** FAA 8710-1: count cross-country time only for flights that land far enough from the origin. */
    public boolean filterXcForFaa8710_1;
    /** Sign the pages with the pilot's name and date them. */
    public boolean pilotSignatureEnabled;
    /** The name the pilot signs with. */
    public String pilotSignatureName;
}
