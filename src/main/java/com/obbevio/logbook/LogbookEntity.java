package com.obbevio.logbook;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.sync.Protos;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of one of the logbook's synced tables. Every such table starts with the metadata columns
 * _id, sync_status, created_at and modified_at, in that order, so cursors built from
 * Columns.ALL hold them at indexes 0 to 3.
 */
public abstract class LogbookEntity implements Parcelable {
    /** The row has changes the server hasn't seen. */
    public static final int SYNC_STATUS_NEED_TO_SYNC = 1;
    /** The row is as the server has it. */
    public static final int SYNC_STATUS_SYNCED = 2;

    public interface Columns {
        String SYNC_STATUS = "sync_status";
        String CREATED_AT = "created_at";
        String MODIFIED_AT = "modified_at";
        String NO_SYNC = "no_sync";

        String[] METADATA = { BaseColumns._ID, SYNC_STATUS, CREATED_AT, MODIFIED_AT };
    }

    /** Reads rows as protos, for the sync request. */
    public interface CursorToProto<P> {
        P toProto(Cursor cursor);
    }

    /** Writes protos from the server as rows. */
    public interface ProtoToContentValues<P> {
        void populateContentValues(P proto, ContentValues values);
    }

    /** Converts between an entity's rows, its protos and its objects. */
    public interface MultiConverter<E, P> extends CursorToProto<P>, ProtoToContentValues<P> {
        E toEntity(Cursor cursor);
    }

    /** Reads one length-delimited proto; null at the end of the stream. */
    public interface ProtoParser<P> {
        P parseDelimitedFrom(InputStream input) throws IOException;
    }

    /**
     * Makes ids for new rows: the time in milliseconds with a counter in the low bits, so ids made
     * on different devices rarely meet, and ids made on one device always grow.
     */
    public static class IdGenerator {
        /**
         * Static, so every generator shares it and no two hand out the same id.
         */
        private static long sLastId;

        public long nextId() {
            synchronized (IdGenerator.class) {
                // For example, at 1,000 ms the id is 256,000, and a second id in that millisecond
                // is 256,001. If the clock goes back, ids still grow.
                sLastId = Math.max(System.currentTimeMillis() << 8, sLastId + 1);
                return sLastId;
            }
        }
    }

    /**
     * -1 marks a row not yet stored.
     */
    public long id = -1;
    public int sync_status = SYNC_STATUS_NEED_TO_SYNC;
    public long created_at;
    public long modified_at;

    public LogbookEntity() {
    }

    public LogbookEntity(Cursor cursor) {
        // The indexes rely on the metadata columns coming first, in Columns.METADATA order.
        id = cursor.getLong(0);
        sync_status = cursor.getInt(1);
        created_at = cursor.getLong(2);
        modified_at = cursor.getLong(3);
    }

    /**
     * The fields are read in the order writeToParcel writes them.
     */
    public LogbookEntity(Parcel in) {
        id = in.readLong();
        sync_status = in.readInt();
        created_at = in.readLong();
        modified_at = in.readLong();
    }

    public abstract String getTable();

    /** The files attached to this entity, or null if it has none. */
    public EntityFiles getFiles() {
        return null;
    }

    public boolean isNew() {
        return id == -1;
    }

    /** Puts the metadata columns; subclasses add their own after calling this. */
    public void populateContentValues(ContentValues values) {
        // A new entity has no id to put.
        if (!isNew()) {
            values.put(BaseColumns._ID, id);
        }
        values.put(Columns.SYNC_STATUS, sync_status);
        values.put(Columns.CREATED_AT, created_at);
        values.put(Columns.MODIFIED_AT, modified_at);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this order. Subclasses write their own fields
        // after these.
        dest.writeLong(id);
        dest.writeInt(sync_status);
        dest.writeLong(created_at);
        dest.writeLong(modified_at);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void copyMetadataTo(LogbookEntity that) {
        that.id = id;
        that.sync_status = sync_status;
        that.created_at = created_at;
        that.modified_at = modified_at;
    }

    /** The metadata columns followed by the given ones. */
    public static String[] addColumns(String... columns) {
        // For example, addColumns("a", "b") gives {_id, sync_status, created_at, modified_at, a,
        // b}.
        String[] all = new String[Columns.METADATA.length + columns.length];
        System.arraycopy(Columns.METADATA, 0, all, 0, Columns.METADATA.length);
        System.arraycopy(columns, 0, all, Columns.METADATA.length, columns.length);
        return all;
    }

    public static <E, P> List<E> listFromAndClose(Cursor cursor, MultiConverter<E, P> converter) {
        List<E> list = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(converter.toEntity(cursor));
            }
        } finally {
            // The cursor is closed even if a conversion throws.
            cursor.close();
        }
        return list;
    }

    public static long getId(Cursor cursor) {
        return cursor.getLong(0);
    }

    public static long getModifiedAt(Cursor cursor) {
        return cursor.getLong(3);
    }

    public static Protos.Metadata buildMetadataProto(Cursor cursor) {
        // sync_status is not sent, only the id and times.
        return Protos.Metadata.newBuilder()
                .setId(cursor.getLong(0))
                .setCreatedAt(cursor.getLong(2))
                .setModifiedAt(cursor.getLong(3))
                .build();
    }

    /** Rows that come from the server are stored as synced. */
    public static void populateMetadataContentValues(Protos.Metadata metadata, ContentValues values) {
        values.put(BaseColumns._ID, metadata.getId());
        values.put(Columns.SYNC_STATUS, SYNC_STATUS_SYNCED);
        values.put(Columns.CREATED_AT, metadata.getCreatedAt());
        values.put(Columns.MODIFIED_AT, metadata.getModifiedAt());
    }

    public static String getSyncStatusName(int syncStatus) {
        switch (syncStatus) {
            case SYNC_STATUS_NEED_TO_SYNC:
                return "NEED_TO_SYNC";
            case SYNC_STATUS_SYNCED:
                return "SYNCED";
            default:
                // An unknown status is shown as its number.
                return String.valueOf(syncStatus);
        }
    }
}
