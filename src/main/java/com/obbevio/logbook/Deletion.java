package com.obbevio.logbook;

import android.database.Cursor;

import com.obbevio.logbook.sync.Protos;

/**
 * A row of the deletions table: a deleted entity's id (its _id) and table, kept until the server
 * has seen it.
 */
public final class Deletion {
    public static final String TABLE = "deletions";

    public static class Columns implements LogbookEntity.Columns {
        public static final String TABLE_NAME = "table_name";

        public static final String[] ALL = LogbookEntity.addColumns(TABLE_NAME);
    }

    /**
     * Read from a cursor with the Columns.ALL projection, where table_name comes right after the
     * four LogbookEntity columns (indices 0–3).
     */
    private static final int INDEX_TABLE_NAME = 4;

    private Deletion() {
    }

    public static final LogbookEntity.CursorToProto<Protos.Deletion> CURSOR_TO_PROTO = c ->
            Protos.Deletion.newBuilder()
                    .setMetadata(LogbookEntity.buildMetadataProto(c))
                    .setTableName(c.getString(INDEX_TABLE_NAME))
                    .build();
}
