package com.obbevio.logbook.util;

/**
 * Builds the CREATE TABLE statement of an entity table. Every table starts with the base columns
 * _id, sync_status, created_at, modified_at and no_sync, in that order, since entity cursors read
 * the first four by index; the columns added here follow them.
 */
public final class CreateTableSqlBuilder {
    public static final String INTEGER = "INTEGER";
    public static final String TEXT = "TEXT";
    public static final String TEXT_NOT_NULL = "TEXT NOT NULL";
    public static final String FLOAT_NOT_NULL = "FLOAT NOT NULL";

    private final String mTable;
    private final StringBuilder mColumns = new StringBuilder();

    public CreateTableSqlBuilder(String table) {
        mTable = table;
        // In SQLite an INTEGER PRIMARY KEY column is the rowid itself.
        addColumn("_id", "INTEGER PRIMARY KEY");
        addColumn("sync_status", INTEGER);
        addColumn("created_at", INTEGER);
        addColumn("modified_at", INTEGER);
        // Rows inserted without no_sync read as 0 (to be synced), the same default that upgrade
        // step 16 gives the column on existing tables.
        addColumn("no_sync", "INTEGER DEFAULT 0");
    }

    /**
     * Columns keep the order of the calls, after the base columns.
     */
    public CreateTableSqlBuilder addColumn(String name, String type) {
        Util.appendAfterDelimiter(mColumns, name + " " + type, ", ");
        return this;
    }

    public String build() {
        // There is no IF NOT EXISTS here, so building a table that exists already fails in SQLite.
        return "CREATE TABLE " + mTable + " (" + mColumns + ")";
    }
}
