package com.obbevio.logbook.pdf;

import com.pdfjet.Page;

/**
 * One logbook page: a spread of a left and a right PDF page, or a single page (then right is
 * null). def is the page drawn on by default, the left one.
 */
public class LogbookPage {
    public final Page def;
    public final Page left;
    public final Page right;

    LogbookPage(Page left, Page right) {
        // def always starts out as left and is final, so anything meant for the right page of a
        // spread has to use right.
        this.def = left;
        this.left = left;
        this.right = right;
    }
}
