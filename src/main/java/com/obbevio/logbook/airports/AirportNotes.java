/*
 * Holds free-text notes for one airport, keyed by airport id, as a LogbookEntity that also carries
 * shared metadata. It converts between a cursor row, ContentValues, a Protos.AirportNotes message
 * and a Parcel, with LogbookEntity handling the metadata part of each. On the way to the proto,
 * null fields become empty strings, and on the way back empty strings become null.
 */
package com.obbevio.logbook.airports;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import java.util.List;

public final class AirportNotes extends LogbookEntity {
    public static final String TABLE = "airport_notes";

    public static class Columns implements LogbookEntity.Columns {
        public static final String AIRPORT_ID = "airport_id";
        public static final String NOTES = "notes";

        public static final String[] ALL = addColumns(AIRPORT_ID, NOTES);
    }

    // Cursor indexes of this entity's columns, following the metadata columns
    private static int sIndex = 4;
    private static final int INDEX_AIRPORT_ID = sIndex++;
    private static final int INDEX_NOTES = sIndex++;

    public String airportId;
    public String notes;

    public AirportNotes() {
    }

    public AirportNotes(Cursor cursor) {
        super(cursor);
        this.airportId = cursor.getString(INDEX_AIRPORT_ID);
        this.notes = cursor.getString(INDEX_NOTES);
    }

    /**
     * Bridges cursor rows to both protos and entities; listFromAndClose uses it to build entity
     * lists.
     */
    public static final MultiConverter<AirportNotes, Protos.AirportNotes> CONVERTER = new MultiConverter<AirportNotes, Protos.AirportNotes>() {
        @Override
        public void populateContentValues(Protos.AirportNotes entity, ContentValues values) {
            AirportNotes.populateContentValues(entity, values);
        }

        @Override
        public Protos.AirportNotes toProto(Cursor cursor) {
            return AirportNotes.buildProto(cursor);
        }

        @Override
        public AirportNotes toEntity(Cursor cursor) {
            return new AirportNotes(cursor);
        }
    };

    /**
     * Reads one length-delimited AirportNotes message from a stream.
     */
    public static final ProtoParser<Protos.AirportNotes> PROTO_PARSER = Protos.AirportNotes::parseDelimitedFrom;

    public static List<AirportNotes> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        super.populateContentValues(values);
        values.put(Columns.AIRPORT_ID, airportId);
        values.put(Columns.NOTES, notes);
    }

    /**
     * Copies the metadata and both fields into a new instance instead of using Object.clone.
     */
    @Override
    protected AirportNotes clone() {
        AirportNotes clone = new AirportNotes();
        copyMetadataTo(clone);
        clone.airportId = airportId;
        clone.notes = notes;
        return clone;
    }

    /**
     * Compares only airportId and notes and ignores metadata; TextUtils.equals treats two nulls as
     * equal.
     */
    public boolean hasSameValues(AirportNotes that) {
        if (!TextUtils.equals(this.airportId, that.airportId)) return false;
        //noinspection RedundantIfStatement
        if (!TextUtils.equals(this.notes, that.notes)) return false;
        return true;
    }

    private static Protos.AirportNotes buildProto(Cursor cursor) {
        return Protos.AirportNotes.newBuilder()
                .setMetadata(buildMetadataProto(cursor))
                .setAirportId(Util.nullToEmpty(cursor.getString(INDEX_AIRPORT_ID)))
                .setNotes(Util.nullToEmpty(cursor.getString(INDEX_NOTES)))
                .build();
    }

    private static void populateContentValues(Protos.AirportNotes entity, ContentValues values) {
        populateMetadataContentValues(entity.getMetadata(), values);
        // emptyToNull undoes buildProto's conversion, so an empty note is stored as null rather
        // than as an empty string.
        values.put(Columns.AIRPORT_ID, Util.emptyToNull(entity.getAirportId()));
        values.put(Columns.NOTES, Util.emptyToNull(entity.getNotes()));
    }

    public static final Parcelable.Creator<AirportNotes> CREATOR = new Parcelable.Creator<AirportNotes>() {
        @Override
        public AirportNotes createFromParcel(Parcel in) {
            return new AirportNotes(in);
        }

        @Override
        public AirportNotes[] newArray(int size) {
            return new AirportNotes[size];
        }
    };

    /**
     * Reads the superclass data first and then both strings in the same order writeToParcel writes
     * them; both methods must change together.
     */
    private AirportNotes(Parcel in) {
        super(in);
        this.airportId = in.readString();
        this.notes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(airportId);
        dest.writeString(notes);
    }

    @Override
    public String toString() {
        return airportId + " " + notes;
    }
}
