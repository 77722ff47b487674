package com.obbevio.logbook.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds "CREATE [UNIQUE] INDEX IF NOT EXISTS idx_&lt;table&gt;_&lt;columns joined by _&gt; ON
 * &lt;table&gt;(&lt;columns&gt;)", e.g. idx_flights_sync_status, the name upgrade step 11 also uses.
 */
public final class CreateIndexSqlBuilder {
    private final String mTable;
    private final List<String> mColumns = new ArrayList<>();
    private boolean mIsUnique;

    public CreateIndexSqlBuilder(String table) {
        mTable = table;
    }

    public CreateIndexSqlBuilder addColumn(String column) {
        mColumns.add(column);
        return this;
    }

    public CreateIndexSqlBuilder setIsUnique(boolean isUnique) {
        mIsUnique = isUnique;
        return this;
    }

    public String build() {
        // The name comes only from the table and columns, so the same pair always gives the same
        // name and IF NOT EXISTS makes a rerun do nothing. Example: table flights with column
        // sync_status gives "CREATE INDEX IF NOT EXISTS idx_flights_sync_status ON
        // flights(sync_status)". A change of uniqueness alone keeps the name, so an existing index
        // keeps its old uniqueness.
        return "CREATE " + (mIsUnique ? "UNIQUE " : "") + "INDEX IF NOT EXISTS idx_" + mTable + "_"
                + Util.join(mColumns, "_") + " ON " + mTable + "(" + Util.join(mColumns, ", ") + ")";
    }
}
