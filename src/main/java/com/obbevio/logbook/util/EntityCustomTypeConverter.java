package com.obbevio.logbook.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookEntity;

import java.util.Map;

/**
 * Rewrites the entities of one table that refer to custom types (a duration type, an approach type,
 * a crew position, a custom field) when those types are renamed or removed.
 */
public abstract class EntityCustomTypeConverter<T extends LogbookEntity> {
    private final String mTable;
    private final String[] mColumns;
    private final LogbookEntity.MultiConverter<T, ?> mConverter;

    public EntityCustomTypeConverter(String table, String[] columns,
                                     LogbookEntity.MultiConverter<T, ?> converter) {
        mTable = table;
        mColumns = columns;
        mConverter = converter;
    }

    public String getTable() {
        return mTable;
    }

    /**
     * Changes the entity's references to srcType into dstType, or drops them when dstType is null.
     * Returns whether the entity changed.
     */
    public abstract boolean convertType(T entity, String srcType, String dstType);

    /**
     * Converts every row by the given map of source type to destination type (null to remove) and
     * saves the changed rows, marked for sync. A modifiedAt above 0 also stamps them. Returns the
     * number of rows changed, or -1 on a database error.
     */
    public int convertTypes(SQLiteDatabase db, Map<String, String> conversions, long modifiedAt) {
        int modified = 0;
        try (Cursor cursor = db.query(mTable, mColumns, null, null, null, null, null)) {
            // One argument array is reused for every update.
            String[] whereArgs = new String[1];
            while (cursor.moveToNext()) {
                T entity = mConverter.toEntity(cursor);
                boolean changed = false;
                for (Map.Entry<String, String> conversion : conversions.entrySet()) {
                    // |= rather than || lets every conversion run even after an earlier one
                    // changed the entity. Chained conversions (a to b, b to c) depend on the map's
                    // iteration order.
                    changed |= convertType(entity, conversion.getKey(), conversion.getValue());
                }
                if (!changed) {
                    continue;
                }
                entity.sync_status = LogbookEntity.SYNC_STATUS_NEED_TO_SYNC;
                // A modifiedAt of 0 or less leaves modified_at as it was read.
                if (modifiedAt > 0) {
                    entity.modified_at = modifiedAt;
                }
                ContentValues values = new ContentValues();
                entity.populateContentValues(values);
                whereArgs[0] = String.valueOf(entity.id);
                db.update(mTable, values, "_id=?", whereArgs);
                modified++;
            }
        } catch (SQLException e) {
            Log.w("Could not convert custom types in " + mTable, e);
            return -1;
        }
        return modified;
    }
}
