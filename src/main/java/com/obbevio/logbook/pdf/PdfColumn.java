package com.obbevio.logbook.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of a PDF logbook table: the flight property it shows and totals, its header text and
 * width. A column built with setOffsetFrom shares the x of that column and adds no width; extra
 * properties are totalled with the column but not drawn by the base class.
 */
public class PdfColumn {
    final String property;
    final String headerText;
    final float width;
    final PdfColumn offsetFrom;
    final List<String> extraProperties;
    /** X of the column from the table's left edge, set when the page's columns are laid out. */
    float offset;

    /**
     * The builder's list is taken over without a copy, so extra properties added to the builder
     * after build() also show up in the column.
     */
    private PdfColumn(Builder builder) {
        property = builder.mProperty;
        headerText = builder.mHeaderText;
        width = builder.mWidth;
        offsetFrom = builder.mOffsetFrom;
        extraProperties = builder.mExtraProperties;
    }

    public static Builder build(String property) {
        return new Builder(property);
    }

    /**
     * Only the property is required. The header defaults to an empty string and the width to 0
     * unless they are set.
     */
    public static class Builder {
        private final String mProperty;
        private String mHeaderText = "";
        private float mWidth;
        private PdfColumn mOffsetFrom;
        private final List<String> mExtraProperties = new ArrayList<>();

        private Builder(String property) {
            mProperty = property;
        }

        public Builder setHeaderText(String headerText) {
            mHeaderText = headerText;
            return this;
        }

        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        /**
         * An offset column takes its x from the given column. That column must already be built,
         * so build columns in dependency order.
         */
        public Builder setOffsetFrom(PdfColumn column) {
            mOffsetFrom = column;
            return this;
        }

        /**
         * Duplicates are kept, so a property added twice appears twice in the list.
         */
        public Builder addExtraProperty(String property) {
            mExtraProperties.add(property);
            return this;
        }

        public PdfColumn build() {
            return new PdfColumn(this);
        }
    }
}
