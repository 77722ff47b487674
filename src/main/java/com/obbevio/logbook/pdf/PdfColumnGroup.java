package com.obbevio.logbook.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * A header cell over a run of columns. It sits below the groups that hold all its columns and
 * spans rowSpan header rows; the columns' own headers take the rows left below it.
 */
public class PdfColumnGroup {
    final String headerText;
    final List<PdfColumn> columns;
    final int rowSpan;

    private PdfColumnGroup(Builder builder) {
        headerText = builder.mHeaderText;
        // The builder's list is taken over without a copy, so columns added to the builder after
        // build() also join the group.
        columns = builder.mColumns;
        rowSpan = builder.mRowSpan;
    }

    public static Builder build(String headerText) {
        return new Builder(headerText);
    }

    public static class Builder {
        private final String mHeaderText;
        private final List<PdfColumn> mColumns = new ArrayList<>();
        /**
         * With the default of 1, the group takes one header row. Nothing here checks that rowSpan
         * is positive.
         */
        private int mRowSpan = 1;

        private Builder(String headerText) {
            mHeaderText = headerText;
        }

        public Builder addColumn(PdfColumn column) {
            mColumns.add(column);
            return this;
        }

        /**
         * Nothing here stops rowSpan from reaching past the header rows left below the enclosing
         * groups.
         */
        public Builder setRowSpan(int rowSpan) {
            mRowSpan = rowSpan;
            return this;
        }

        public PdfColumnGroup build() {
            return new PdfColumnGroup(this);
        }
    }
}
