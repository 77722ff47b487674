package com.obbevio.logbook.pdf;

/** Something the PDF could not show as the flights say, and the flights it concerns. */
public class PdfWarning {
    public final int type;
    public final String message;
    public final long[] flightIds;
    /** Describes the flights, as a filter of them would. */
    public final String filterDescription;

    public PdfWarning(int type, String message, long[] flightIds, String filterDescription) {
        this.type = type;
        this.message = message;
        this.flightIds = flightIds;
        this.filterDescription = filterDescription;
    }
}
