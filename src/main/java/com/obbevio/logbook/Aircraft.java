/*
 * Maps one aircraft row between three forms: a Cursor row read into fields, ContentValues written
 * from the fields or from a sync proto, and a Protos.Aircraft built straight from the cursor. The
 * INDEX constants tie each field to a cursor position, so every reader here assumes the cursor's
 * own columns follow the order of Columns.ALL. CONVERTER serves the sync path and list loading,
 * while the instance populateContentValues serves a local save.
 */
package com.obbevio.logbook;

import android.content.ContentValues;
import android.database.Cursor;

import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import org.json.JSONException;

import java.util.List;

/** An aircraft the user flies, by its registration (ident), of one aircraft model. */
public class Aircraft extends LogbookEntity {
    public static final String TABLE = "aircraft";

    public static class Columns implements LogbookEntity.Columns {
        public static final String IDENT = "ident";
        public static final String TYPE = "type";
        public static final String NOTES = "notes";
        public static final String LAST_FLOWN = "last_flown";
        public static final String PHOTOS = "photos";

        public static final String[] ALL = addColumns(IDENT, TYPE, NOTES, LAST_FLOWN, PHOTOS);
    }

    /**
     * Starts at 4, leaving cursor positions 0 to 3 before this class's own columns. Static
     * initializers run top to bottom, so this must stay above the INDEX fields, and their order
     * must match the names passed to addColumns: INDEX_IDENT is 4 and INDEX_PHOTOS is 8.
     */
    private static int sIndex = 4;
    private static final int INDEX_IDENT = sIndex++;
    private static final int INDEX_TYPE = sIndex++;
    private static final int INDEX_NOTES = sIndex++;
    private static final int INDEX_LAST_FLOWN = sIndex++;
    private static final int INDEX_PHOTOS = sIndex++;

    public String ident;
    /** The aircraft model id (column type). */
    public String model;
    public String notes;
    public long lastFlown;
    public EntityFiles photos = new EntityFiles();

    public Aircraft() {
    }

    public Aircraft(Cursor c) {
        super(c);
        ident = c.getString(INDEX_IDENT);
        model = c.getString(INDEX_TYPE);
        notes = c.getString(INDEX_NOTES);
        lastFlown = c.getLong(INDEX_LAST_FLOWN);
        try {
            // If the stored JSON can't be read, the warning is logged and photos keeps the empty
            // EntityFiles from its field initializer, so the row still loads.
            photos = new EntityFiles(c.getString(INDEX_PHOTOS));
        } catch (JSONException e) {
            Log.w("Aircraft %d has unreadable photos", id);
        }
    }

    public static final MultiConverter<Aircraft, Protos.Aircraft> CONVERTER = new MultiConverter<Aircraft, Protos.Aircraft>() {
        @Override
        public void populateContentValues(Protos.Aircraft p, ContentValues values) {
            populateMetadataContentValues(p.getMetadata(), values);
            values.put(Columns.IDENT, p.getIdent());
            // Proto strings are never null, so an empty type, notes or photos value is stored as
            // SQL null; the ident is stored as given, an empty one included.
            values.put(Columns.TYPE, Util.emptyToNull(p.getType()));
            values.put(Columns.NOTES, Util.emptyToNull(p.getNotes()));
            values.put(Columns.LAST_FLOWN, p.getLastFlown());
            values.put(Columns.PHOTOS, Util.emptyToNull(p.getPhotos()));
        }

        @Override
        public Protos.Aircraft toProto(Cursor c) {
            // The reverse of populateContentValues above: null text columns become empty strings,
            // so a null type, notes or photos value comes back to the database as null.
            return Protos.Aircraft.newBuilder()
                    .setMetadata(buildMetadataProto(c))
                    .setIdent(Util.nullToEmpty(c.getString(INDEX_IDENT)))
                    .setType(Util.nullToEmpty(c.getString(INDEX_TYPE)))
                    .setNotes(Util.nullToEmpty(c.getString(INDEX_NOTES)))
                    .setLastFlown(c.getLong(INDEX_LAST_FLOWN))
                    .setPhotos(Util.nullToEmpty(c.getString(INDEX_PHOTOS)))
                    .build();
        }

        @Override
        public Aircraft toEntity(Cursor c) {
            return new Aircraft(c);
        }
    };

    public static final ProtoParser<Protos.Aircraft> PROTO_PARSER = Protos.Aircraft::parseDelimitedFrom;

    public static List<Aircraft> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        super.populateContentValues(values);
        values.put(Columns.IDENT, ident);
        values.put(Columns.TYPE, model);
        values.put(Columns.NOTES, notes);
        values.put(Columns.LAST_FLOWN, lastFlown);
        values.put(Columns.PHOTOS, photos.getJson());
    }
}
