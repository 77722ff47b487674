/*
 * Maps a logbook file record between a database row, ContentValues, a Parcel and the
 * Protos.LogbookFile sync message, on top of the shared columns that LogbookEntity handles. Cursor
 * reads go by fixed column positions, so the query projection must list the file columns in the
 * same order as the INDEX_ constants. CONVERTER turns cursor rows into protos for sending and
 * turns received protos into ContentValues. That sync path carries only category, entity, content
 * type and size; the sync status and error columns stay on the device.
 */
package com.obbevio.logbook.files;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.sync.FileSyncStatus;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import java.util.List;

public class LogbookFile extends LogbookEntity {
    public static final String TABLE = "logbook_files";

    public String category;

    public String entity;

    public String contentType;

    public int size;

    /**
     * Stored as its int value and rebuilt with FileSyncStatus.from. The no-argument constructor
     * sets it to NONE, and each row written from a received proto gets NEED_TO_DOWNLOAD.
     */
    public FileSyncStatus fileSyncStatus;

    /** Local column: last error from downloading the file. */
    public String lastError;
    /** Local column: time of the last error. */
    public long lastErrorAt;

    public static class Columns implements LogbookEntity.Columns {
        public static final String CATEGORY = "category";
        public static final String ENTITY = "entity";
        public static final String CONTENT_TYPE = "content_type";
        public static final String SIZE = "size";
        public static final String FILE_SYNC_STATUS = "file_sync_status";
        public static final String LAST_ERROR = "last_error";
        public static final String LAST_ERROR_AT = "last_error_at";

        /**
         * The names are passed in the same order as the INDEX_ constants below, which the
         * positional cursor reads depend on.
         */
        public static final String[] ALL = LogbookEntity.addColumns(
                CATEGORY, ENTITY, CONTENT_TYPE, SIZE,
                FILE_SYNC_STATUS,
                LAST_ERROR, LAST_ERROR_AT);
    }

    // The first columns belong to LogbookEntity.
    private static int sIndex = 4;
    /**
     * Counting up from 4 gives CATEGORY 4, ENTITY 5, CONTENT_TYPE 6, SIZE 7, FILE_SYNC_STATUS 8,
     * LAST_ERROR 9 and LAST_ERROR_AT 10. Reordering these lines or the column list shifts every
     * read that follows.
     */
    private static final int INDEX_CATEGORY = sIndex++;
    private static final int INDEX_ENTITY = sIndex++;
    private static final int INDEX_CONTENT_TYPE = sIndex++;
    private static final int INDEX_SIZE = sIndex++;
    private static final int INDEX_FILE_SYNC_STATUS = sIndex++;
    private static final int INDEX_LAST_ERROR = sIndex++;
    private static final int INDEX_LAST_ERROR_AT = sIndex++;

    public static List<LogbookFile> listFromAndClose(Cursor c) {
        return listFromAndClose(c, CONVERTER);
    }

    /**
     * A record built in code starts with no sync status; the string fields stay null and the
     * numbers stay 0.
     */
    public LogbookFile() {
        this.fileSyncStatus = FileSyncStatus.NONE;
    }

    /**
     * Precondition: the cursor is positioned on a row whose projection has the base columns first,
     * then the file columns in INDEX_ order.
     */
    public LogbookFile(Cursor c) {
        super(c);
        this.category = c.getString(INDEX_CATEGORY);
        this.entity = c.getString(INDEX_ENTITY);
        this.contentType = c.getString(INDEX_CONTENT_TYPE);
        this.size = c.getInt(INDEX_SIZE);
        this.fileSyncStatus = FileSyncStatus.from(c.getInt(INDEX_FILE_SYNC_STATUS));
        this.lastError = c.getString(INDEX_LAST_ERROR);
        this.lastErrorAt = c.getLong(INDEX_LAST_ERROR_AT);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        super.populateContentValues(values);
        values.put(Columns.CATEGORY, this.category);
        values.put(Columns.ENTITY, this.entity);
        values.put(Columns.CONTENT_TYPE, this.contentType);
        values.put(Columns.SIZE, this.size);
        // Written as its int value, so the column and FileSyncStatus.from must agree on the same
        // numbering.
        values.put(Columns.FILE_SYNC_STATUS, this.fileSyncStatus.value);
        values.put(Columns.LAST_ERROR, this.lastError);
        values.put(Columns.LAST_ERROR_AT, this.lastErrorAt);
    }

    public static final MultiConverter<LogbookFile, Protos.LogbookFile> CONVERTER = new MultiConverter<LogbookFile, Protos.LogbookFile>() {
        @Override
        public void populateContentValues(Protos.LogbookFile proto, ContentValues values) {
            LogbookFile.populateContentValues(proto, values);
        }

        @Override
        public Protos.LogbookFile toProto(Cursor c) {
            return LogbookFile.buildProto(c);
        }

        @Override
        public LogbookFile toEntity(Cursor c) {
            return new LogbookFile(c);
        }
    };

    /**
     * Reads one length-prefixed message from a stream, as written by writeDelimitedTo, so several
     * files can follow each other in one stream.
     */
    public static final ProtoParser<Protos.LogbookFile> PROTO_PARSER = Protos.LogbookFile::parseDelimitedFrom;

    /**
     * Null text columns become empty strings because protobuf setters reject null. The local
     * status and error columns are not sent.
     */
    private static Protos.LogbookFile buildProto(Cursor c) {
        return Protos.LogbookFile.newBuilder()
                .setMetadata(buildMetadataProto(c))
                .setCategory(Util.nullToEmpty(c.getString(INDEX_CATEGORY)))
                .setEntity(Util.nullToEmpty(c.getString(INDEX_ENTITY)))
                .setContentType(Util.nullToEmpty(c.getString(INDEX_CONTENT_TYPE)))
                .setSize(c.getInt(INDEX_SIZE))
                .build();
    }

    /** Marks the file as needing to be downloaded. */
    private static void populateContentValues(Protos.LogbookFile proto, ContentValues values) {
        // emptyToNull turns the empty strings that buildProto produced back into NULL. The error
        // columns are not put, so this write never sets them.
        populateMetadataContentValues(proto.getMetadata(), values);
        values.put(Columns.CATEGORY, Util.emptyToNull(proto.getCategory()));
        values.put(Columns.ENTITY, Util.emptyToNull(proto.getEntity()));
        values.put(Columns.CONTENT_TYPE, Util.emptyToNull(proto.getContentType()));
        values.put(Columns.SIZE, proto.getSize());
        values.put(Columns.FILE_SYNC_STATUS, FileSyncStatus.NEED_TO_DOWNLOAD.value);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, after the superclass has
     * read its own part.
     */
    private LogbookFile(Parcel in) {
        super(in);
        this.category = in.readString();
        this.entity = in.readString();
        this.contentType = in.readString();
        this.size = in.readInt();
        this.fileSyncStatus = FileSyncStatus.from(in.readInt());        this.lastError = in.readString();
        this.lastErrorAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass goes first, and the order below must match the Parcel constructor;
        // swapping two writes of the same type would silently swap the values.
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        dest.writeString(this.entity);
        dest.writeString(this.contentType);
        dest.writeInt(this.size);
        dest.writeInt(this.fileSyncStatus.value);
        dest.writeString(this.lastError);
        dest.writeLong(this.lastErrorAt);
    }

    public static final Parcelable.Creator<LogbookFile> CREATOR = new Parcelable.Creator<LogbookFile>() {
        public LogbookFile createFromParcel(Parcel in) {
            return new LogbookFile(in);
        }

        public LogbookFile[] newArray(int size) {
            return new LogbookFile[size];
        }
    };

    @Override
    public String toString() {
        return id + ": " + category + " " + entity + " " + size + " bytes, " + contentType;
    }
}
