/*
 * Maps one crew member row between a Cursor, ContentValues and a Protos.CrewMember. The INDEX
 * constants fix where each column sits in the cursor, so readers assume the order of Columns.ALL
 * after the first four positions. CONVERTER carries rows to and from sync protos and builds
 * entities for listFromAndClose, while the instance populateContentValues writes the fields for a
 * local save. defaultPosition holds a crew position type, which the crew position converters in
 * CustomTypeConverters rewrite when that position is renamed or removed.
 */
package com.obbevio.logbook;

import android.content.ContentValues;
import android.database.Cursor;

import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import org.json.JSONException;

import java.util.List;

/** A person the user flies with. */
public class CrewMember extends LogbookEntity {
    public static final String TABLE = "crew_members";

    public static class Columns implements LogbookEntity.Columns {
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String NOTES = "notes";
        public static final String DEFAULT_POSITION = "default_position";
        public static final String LAST_FLOWN_WITH = "last_flown_with";
        public static final String PHOTOS = "photos";

        public static final String[] ALL = addColumns(FIRST_NAME, LAST_NAME, NOTES,
                DEFAULT_POSITION, LAST_FLOWN_WITH, PHOTOS);
    }

    /**
     * Starts at 4 and must stay above the INDEX fields, which static initialization assigns top to
     * bottom: INDEX_FIRST_NAME is 4 and INDEX_PHOTOS is 9.
     */
    private static int sIndex = 4;
    private static final int INDEX_FIRST_NAME = sIndex++;
    private static final int INDEX_LAST_NAME = sIndex++;
    private static final int INDEX_NOTES = sIndex++;
    private static final int INDEX_DEFAULT_POSITION = sIndex++;
    private static final int INDEX_LAST_FLOWN_WITH = sIndex++;
    private static final int INDEX_PHOTOS = sIndex++;

    public String firstName;
    public String lastName;
    public String notes;
    /**
     * A crew position type, or null when none is set; the crew position converters set it to null
     * when that position is removed.
     */
    public String defaultPosition;
    public long lastFlownWith;
    public EntityFiles photos = new EntityFiles();

    public CrewMember() {
    }

    public CrewMember(Cursor c) {
        super(c);
        firstName = c.getString(INDEX_FIRST_NAME);
        lastName = c.getString(INDEX_LAST_NAME);
        notes = c.getString(INDEX_NOTES);
        defaultPosition = c.getString(INDEX_DEFAULT_POSITION);
        lastFlownWith = c.getLong(INDEX_LAST_FLOWN_WITH);
        try {
            // If the stored JSON won't parse, the warning is logged and photos keeps its empty
            // default, so the member still loads.
            photos = new EntityFiles(c.getString(INDEX_PHOTOS));
        } catch (JSONException e) {
            Log.w("Crew member %d has unreadable photos", id);
        }
    }

    public static final MultiConverter<CrewMember, Protos.CrewMember> CONVERTER = new MultiConverter<CrewMember, Protos.CrewMember>() {
        @Override
        public void populateContentValues(Protos.CrewMember p, ContentValues values) {
            populateMetadataContentValues(p.getMetadata(), values);
            // Both name columns, like the other text columns, store an empty proto string as SQL
            // null, so a member with no last name has a null last_name column.
            values.put(Columns.FIRST_NAME, Util.emptyToNull(p.getFirstName()));
            values.put(Columns.LAST_NAME, Util.emptyToNull(p.getLastName()));
            values.put(Columns.NOTES, Util.emptyToNull(p.getNotes()));
            values.put(Columns.DEFAULT_POSITION, Util.emptyToNull(p.getDefaultPosition()));
            values.put(Columns.LAST_FLOWN_WITH, p.getLastFlownWith());
            values.put(Columns.PHOTOS, Util.emptyToNull(p.getPhotos()));
        }

        @Override
        public Protos.CrewMember toProto(Cursor c) {
            // Null text columns become empty strings, the reverse of populateContentValues above,
            // so a null name survives the round trip as null.
            return Protos.CrewMember.newBuilder()
                    .setMetadata(buildMetadataProto(c))
                    .setFirstName(Util.nullToEmpty(c.getString(INDEX_FIRST_NAME)))
                    .setLastName(Util.nullToEmpty(c.getString(INDEX_LAST_NAME)))
                    .setNotes(Util.nullToEmpty(c.getString(INDEX_NOTES)))
                    .setDefaultPosition(Util.nullToEmpty(c.getString(INDEX_DEFAULT_POSITION)))
                    .setLastFlownWith(c.getLong(INDEX_LAST_FLOWN_WITH))
                    .setPhotos(Util.nullToEmpty(c.getString(INDEX_PHOTOS)))
                    .build();
        }

        @Override
        public CrewMember toEntity(Cursor c) {
            return new CrewMember(c);
        }
    };

    public static final ProtoParser<Protos.CrewMember> PROTO_PARSER = Protos.CrewMember::parseDelimitedFrom;

    public static List<CrewMember> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        // Writes the fields as they are after the superclass's columns; unlike CONVERTER, an empty
        // string here stays empty.
        super.populateContentValues(values);
        values.put(Columns.FIRST_NAME, firstName);
        values.put(Columns.LAST_NAME, lastName);
        values.put(Columns.NOTES, notes);
        values.put(Columns.DEFAULT_POSITION, defaultPosition);
        values.put(Columns.LAST_FLOWN_WITH, lastFlownWith);
        values.put(Columns.PHOTOS, photos.getJson());
    }
}
