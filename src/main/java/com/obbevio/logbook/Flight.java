/*
 * Maps one row of the flights table to fields, and converts rows to and from the sync protocol's
 * Flight message. The Cursor constructor and buildProto read columns by position through the
 * INDEX_ constants, and both instance and static populateContentValues write by name through
 * Columns. Durations live in a map while loaded and as a JSON array in the column. Waypoints,
 * approaches, crew members and the signature stay raw JSON strings, parsed only when asked for.
 * Sync strings carry "" for a null column, and it becomes null again on the way back in.
 */
package com.obbevio.logbook;

import android.content.ContentValues;
import android.database.Cursor;

import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.flights.customfields.FlightCustomFields;
import com.obbevio.logbook.signature.InstructorSignature;
import com.obbevio.logbook.signature.SignableEntity;
import com.obbevio.logbook.signature.VersionedEntityHash;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A logbook entry: one flight or simulator session. Durations are kept in milliseconds by
 * duration type, as the durations column holds them ([{"type":…,"len":ms}]).
 */
public class Flight extends LogbookEntity implements SignableEntity {
    public static final String TABLE = "flights";

    /**
     * Column names of the flights table. The aircraft_model field is stored under AIRCRAFT_TYPE.
     */
    public static class Columns implements LogbookEntity.Columns {
        public static final String DATE = "date";
        public static final String FLIGHT_NUMBER = "flight_number";
        public static final String AIRCRAFT_IDENT = "aircraft_ident";
        public static final String AIRCRAFT_TYPE = "aircraft_type";
        public static final String FROM_AIRPORT = "from_airport";
        public static final String FROM_AIRPORT_CODE_TYPE = "from_airport_code_type";
        public static final String WAYPOINT_AIRPORTS = "waypoint_airports";
        public static final String TO_AIRPORT = "to_airport";
        public static final String TO_AIRPORT_CODE_TYPE = "to_airport_code_type";
        public static final String DEPART_TIME = "depart_time";
        public static final String DEPART_TIMEZONE = "depart_timezone";
        public static final String ARRIVE_TIME = "arrive_time";
        public static final String ARRIVE_TIMEZONE = "arrive_timezone";
        public static final String TAKEOFF_TIME = "takeoff_time";
        public static final String LANDING_TIME = "landing_time";
        public static final String DUTY_START_TIME = "duty_start_time";
        public static final String DUTY_END_TIME = "duty_end_time";
        public static final String FDP_START_TIME = "fdp_start_time";
        public static final String FDP_END_TIME = "fdp_end_time";
        public static final String DURATIONS = "durations";
        public static final String APPROACHES = "approaches";
        public static final String HOLDS = "holds";
        public static final String CREW_MEMBERS = "crew_members";
        public static final String TAKEOFFS_DAY = "takeoffs_day";
        public static final String TAKEOFFS_NIGHT = "takeoffs_night";
        public static final String LANDINGS_DAY = "landings_day";
        public static final String LANDINGS_NIGHT = "landings_night";
        public static final String AEROTOWS = "aerotows";
        public static final String GROUND_LAUNCHES = "ground_launches";
        public static final String POWERED_LAUNCHES = "powered_launches";
        public static final String PASSENGERS = "passengers";
        public static final String DISTANCE = "distance";
        public static final String SIMULATOR = "simulator";
        public static final String NOTES = "notes";
        public static final String IS_AGGREGATE = "is_aggregate";
        public static final String SIGNATURE = "signature";
        public static final String PHOTOS = "photos";
        public static final String CUSTOM_FIELDS = "custom_fields";

        /**
         * The INDEX_ constants below follow this order, so a column added here needs an index
         * added at the same place.
         */
        public static final String[] ALL = addColumns(DATE, FLIGHT_NUMBER, AIRCRAFT_IDENT,
                AIRCRAFT_TYPE, FROM_AIRPORT, FROM_AIRPORT_CODE_TYPE, WAYPOINT_AIRPORTS, TO_AIRPORT,
                TO_AIRPORT_CODE_TYPE, DEPART_TIME, DEPART_TIMEZONE, ARRIVE_TIME, ARRIVE_TIMEZONE,
                TAKEOFF_TIME, LANDING_TIME, DUTY_START_TIME, DUTY_END_TIME, FDP_START_TIME,
                FDP_END_TIME, DURATIONS, APPROACHES, HOLDS, CREW_MEMBERS, TAKEOFFS_DAY,
                TAKEOFFS_NIGHT, LANDINGS_DAY, LANDINGS_NIGHT, AEROTOWS, GROUND_LAUNCHES,
                POWERED_LAUNCHES, PASSENGERS, DISTANCE, SIMULATOR, NOTES, IS_AGGREGATE, SIGNATURE,
                PHOTOS, CUSTOM_FIELDS);
    }

    public long date;
    public String flight_number;
    public String aircraft_ident;
    /** The aircraft model id (column aircraft_type). */
    public String aircraft_model;
    public String from_airport;
    public String from_airport_code_type;
    /** JSON array of the airports between departure and arrival, or null. */
    public String waypoint_airports;
    public String to_airport;
    public String to_airport_code_type;
    public long depart_time;
    public String depart_time_zone;
    public long arrive_time;
    public String arrive_time_zone;
    public long takeoff_time;
    public long landing_time;
    public long duty_start_time;
    public long duty_end_time;
    public long fdp_start_time;
    public long fdp_end_time;
    /** Milliseconds by duration type. */
    public final Map<String, Long> durations = new LinkedHashMap<>();
    /** JSON array of {"type","count","notes"}, or null. */
    public String approaches;
    public int holds;
    /** JSON array of {"position","crewMember"}, or null. */
    public String crew_members;
    public int takeoffs_day;
    public int takeoffs_night;
    public int landings_day;
    public int landings_night;
    public int aerotows;
    public int ground_launches;
    public int powered_launches;
    public int passengers;
    public int distance;
    public boolean simulator;
    public String notes;
    public boolean is_aggregate;
    /** The instructor signature as JSON, or null. */
    private String signature;
    /**
     * Stays an empty EntityFiles when the photos column can't be read.
     */
    public EntityFiles photos = new EntityFiles();
    public FlightCustomFields customFields = new FlightCustomFields();

    /**
     * Java runs static initializers in the order written, so each INDEX_ constant takes the next
     * value. INDEX_DATE is 4, INDEX_FLIGHT_NUMBER is 5, and so on up to INDEX_CUSTOM_FIELDS at 41,
     * one for each of the 38 columns named in ALL.
     */
    private static int sIndex = 4;
    private static final int INDEX_DATE = sIndex++;
    private static final int INDEX_FLIGHT_NUMBER = sIndex++;
    private static final int INDEX_AIRCRAFT_IDENT = sIndex++;
    private static final int INDEX_AIRCRAFT_TYPE = sIndex++;
    private static final int INDEX_FROM_AIRPORT = sIndex++;
    private static final int INDEX_FROM_AIRPORT_CODE_TYPE = sIndex++;
    private static final int INDEX_WAYPOINT_AIRPORTS = sIndex++;
    private static final int INDEX_TO_AIRPORT = sIndex++;
    private static final int INDEX_TO_AIRPORT_CODE_TYPE = sIndex++;
    private static final int INDEX_DEPART_TIME = sIndex++;
    private static final int INDEX_DEPART_TIMEZONE = sIndex++;
    private static final int INDEX_ARRIVE_TIME = sIndex++;
    private static final int INDEX_ARRIVE_TIMEZONE = sIndex++;
    private static final int INDEX_TAKEOFF_TIME = sIndex++;
    private static final int INDEX_LANDING_TIME = sIndex++;
    private static final int INDEX_DUTY_START_TIME = sIndex++;
    private static final int INDEX_DUTY_END_TIME = sIndex++;
    private static final int INDEX_FDP_START_TIME = sIndex++;
    private static final int INDEX_FDP_END_TIME = sIndex++;
    private static final int INDEX_DURATIONS = sIndex++;
    private static final int INDEX_APPROACHES = sIndex++;
    private static final int INDEX_HOLDS = sIndex++;
    private static final int INDEX_CREW_MEMBERS = sIndex++;
    private static final int INDEX_TAKEOFFS_DAY = sIndex++;
    private static final int INDEX_TAKEOFFS_NIGHT = sIndex++;
    private static final int INDEX_LANDINGS_DAY = sIndex++;
    private static final int INDEX_LANDINGS_NIGHT = sIndex++;
    private static final int INDEX_AEROTOWS = sIndex++;
    private static final int INDEX_GROUND_LAUNCHES = sIndex++;
    private static final int INDEX_POWERED_LAUNCHES = sIndex++;
    private static final int INDEX_PASSENGERS = sIndex++;
    private static final int INDEX_DISTANCE = sIndex++;
    private static final int INDEX_SIMULATOR = sIndex++;
    private static final int INDEX_NOTES = sIndex++;
    private static final int INDEX_IS_AGGREGATE = sIndex++;
    private static final int INDEX_SIGNATURE = sIndex++;
    private static final int INDEX_PHOTOS = sIndex++;
    private static final int INDEX_CUSTOM_FIELDS = sIndex++;

    /**
     * A blank flight: empty durations, photos and custom fields, and Java's defaults (0, null,
     * false) for the rest.
     */
    public Flight() {
    }

    /**
     * Reads by position, so the cursor's columns must come in the order the INDEX_ constants
     * assume. The superclass reads the columns before index 4.
     */
    public Flight(Cursor c) {
        super(c);
        date = c.getLong(INDEX_DATE);
        flight_number = c.getString(INDEX_FLIGHT_NUMBER);
        aircraft_ident = c.getString(INDEX_AIRCRAFT_IDENT);
        aircraft_model = c.getString(INDEX_AIRCRAFT_TYPE);
        from_airport = c.getString(INDEX_FROM_AIRPORT);
        from_airport_code_type = c.getString(INDEX_FROM_AIRPORT_CODE_TYPE);
        waypoint_airports = c.getString(INDEX_WAYPOINT_AIRPORTS);
        to_airport = c.getString(INDEX_TO_AIRPORT);
        to_airport_code_type = c.getString(INDEX_TO_AIRPORT_CODE_TYPE);
        depart_time = c.getLong(INDEX_DEPART_TIME);
        depart_time_zone = c.getString(INDEX_DEPART_TIMEZONE);
        arrive_time = c.getLong(INDEX_ARRIVE_TIME);
        arrive_time_zone = c.getString(INDEX_ARRIVE_TIMEZONE);
        takeoff_time = c.getLong(INDEX_TAKEOFF_TIME);
        landing_time = c.getLong(INDEX_LANDING_TIME);
        duty_start_time = c.getLong(INDEX_DUTY_START_TIME);
        duty_end_time = c.getLong(INDEX_DUTY_END_TIME);
        fdp_start_time = c.getLong(INDEX_FDP_START_TIME);
        fdp_end_time = c.getLong(INDEX_FDP_END_TIME);
        // A null column leaves durations empty. Unreadable JSON is logged, not thrown.
        setDurationsFromString(c.getString(INDEX_DURATIONS));
        approaches = c.getString(INDEX_APPROACHES);
        holds = c.getInt(INDEX_HOLDS);
        crew_members = c.getString(INDEX_CREW_MEMBERS);
        takeoffs_day = c.getInt(INDEX_TAKEOFFS_DAY);
        takeoffs_night = c.getInt(INDEX_TAKEOFFS_NIGHT);
        landings_day = c.getInt(INDEX_LANDINGS_DAY);
        landings_night = c.getInt(INDEX_LANDINGS_NIGHT);
        aerotows = c.getInt(INDEX_AEROTOWS);
        ground_launches = c.getInt(INDEX_GROUND_LAUNCHES);
        powered_launches = c.getInt(INDEX_POWERED_LAUNCHES);
        passengers = c.getInt(INDEX_PASSENGERS);
        distance = c.getInt(INDEX_DISTANCE);
        // Booleans are stored as integers, and any nonzero value counts as true.
        simulator = c.getInt(INDEX_SIMULATOR) != 0;
        notes = c.getString(INDEX_NOTES);
        is_aggregate = c.getInt(INDEX_IS_AGGREGATE) != 0;
        signature = c.getString(INDEX_SIGNATURE);
        // An unreadable photo list is logged and the flight still loads, with no photos.
        try {
            photos = new EntityFiles(c.getString(INDEX_PHOTOS));
        } catch (JSONException e) {
            Log.w("Flight %d has unreadable photos", id);
        }
        customFields = new FlightCustomFields(c.getString(INDEX_CUSTOM_FIELDS));
    }

    /**
     * Joins the three paths a row takes. Incoming sync goes from proto to ContentValues, outgoing
     * sync from cursor to proto, and local reads from cursor to Flight. Both cursor paths use the
     * same INDEX_ positions.
     */
    public static final MultiConverter<Flight, Protos.Flight> CONVERTER = new MultiConverter<Flight, Protos.Flight>() {
        @Override
        public void populateContentValues(Protos.Flight proto, ContentValues values) {
            Flight.populateContentValues(proto, values);
        }

        @Override
        public Protos.Flight toProto(Cursor cursor) {
            return Flight.buildProto(cursor);
        }

        @Override
        public Flight toEntity(Cursor cursor) {
            return new Flight(cursor);
        }
    };

    /**
     * parseDelimitedFrom reads one length-prefixed message and returns null at the end of the
     * stream, so messages can be read one after another from one stream.
     */
    public static final ProtoParser<Protos.Flight> PROTO_PARSER = Protos.Flight::parseDelimitedFrom;

    public static List<Flight> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    /**
     * The mirror of the Cursor constructor, after the base columns. Each field is written under
     * its column name.
     */
    @Override
    public void populateContentValues(ContentValues values) {
        super.populateContentValues(values);
        values.put(Columns.DATE, date);
        values.put(Columns.FLIGHT_NUMBER, flight_number);
        values.put(Columns.AIRCRAFT_IDENT, aircraft_ident);
        values.put(Columns.AIRCRAFT_TYPE, aircraft_model);
        values.put(Columns.FROM_AIRPORT, from_airport);
        values.put(Columns.FROM_AIRPORT_CODE_TYPE, from_airport_code_type);
        values.put(Columns.WAYPOINT_AIRPORTS, waypoint_airports);
        values.put(Columns.TO_AIRPORT, to_airport);
        values.put(Columns.TO_AIRPORT_CODE_TYPE, to_airport_code_type);
        values.put(Columns.DEPART_TIME, depart_time);
        values.put(Columns.DEPART_TIMEZONE, depart_time_zone);
        values.put(Columns.ARRIVE_TIME, arrive_time);
        values.put(Columns.ARRIVE_TIMEZONE, arrive_time_zone);
        values.put(Columns.TAKEOFF_TIME, takeoff_time);
        values.put(Columns.LANDING_TIME, landing_time);
        values.put(Columns.DUTY_START_TIME, duty_start_time);
        values.put(Columns.DUTY_END_TIME, duty_end_time);
        values.put(Columns.FDP_START_TIME, fdp_start_time);
        values.put(Columns.FDP_END_TIME, fdp_end_time);
        // No durations are stored as null rather than "[]", which setDurationsFromString reads
        // back as an empty map.
        values.put(Columns.DURATIONS, durations.isEmpty() ? null : getDurationsAsJson().toString());
        values.put(Columns.APPROACHES, approaches);
        values.put(Columns.HOLDS, holds);
        values.put(Columns.CREW_MEMBERS, crew_members);
        values.put(Columns.TAKEOFFS_DAY, takeoffs_day);
        values.put(Columns.TAKEOFFS_NIGHT, takeoffs_night);
        values.put(Columns.LANDINGS_DAY, landings_day);
        values.put(Columns.LANDINGS_NIGHT, landings_night);
        values.put(Columns.AEROTOWS, aerotows);
        values.put(Columns.GROUND_LAUNCHES, ground_launches);
        values.put(Columns.POWERED_LAUNCHES, powered_launches);
        values.put(Columns.PASSENGERS, passengers);
        values.put(Columns.DISTANCE, distance);
        values.put(Columns.SIMULATOR, simulator);
        values.put(Columns.NOTES, notes);
        values.put(Columns.IS_AGGREGATE, is_aggregate);
        values.put(Columns.SIGNATURE, signature);
        values.put(Columns.PHOTOS, photos.getJson());
        values.put(Columns.CUSTOM_FIELDS, customFields.getJson());
    }

    @Override
    public EntityFiles getFiles() {
        return photos;
    }

    /**
     * True only for a positive length. A type that is absent or stored as 0 gives false.
     */
    public boolean hasDuration(String type) {
        return getDurationLength(type) > 0;
    }

    /** The length of the given duration type in milliseconds, 0 if the flight has none. */
    public long getDurationLength(String type) {
        Long length = durations.get(type);
        return length != null ? length : 0;
    }

    /**
     * A length of 0 or less removes the type, so setDuration("night", 0) drops night. Putting a
     * type that is already there changes its length but keeps its place in the map's order.
     */
    public void setDuration(String type, long length) {
        if (length > 0) {
            durations.put(type, length);
        } else {
            durations.remove(type);
        }
    }

    /**
     * {pic=5400000} becomes [{"type":"pic","len":5400000}]. The JSONException that put declares is
     * rethrown unchecked, so callers need no handler.
     */
    public JSONArray getDurationsAsJson() {
        JSONArray json = new JSONArray();
        try {
            for (Map.Entry<String, Long> d : durations.entrySet()) {
                json.put(new JSONObject().put("type", d.getKey()).put("len", (long) d.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Replaces rather than merges, since the map is cleared first. Entries go through setDuration,
     * so a len of 0 or less is dropped. A repeated type keeps the last len at the first position.
     * A malformed entry throws after the entries before it are set.
     */
    public void setDurations(JSONArray json) throws JSONException {
        durations.clear();
        for (int i = 0; i < json.length(); i++) {
            JSONObject d = json.getJSONObject(i);
            setDuration(d.getString("type"), d.getLong("len"));
        }
    }

    /**
     * When the text isn't a JSON array, new JSONArray throws before setDurations clears the map,
     * so the map keeps whatever it held.
     */
    private void setDurationsFromString(String json) {
        if (json == null) {
            return;
        }
        try {
            setDurations(new JSONArray(json));
        } catch (JSONException e) {
            Log.w("Flight %d has unreadable durations", id);
        }
    }

    /**
     * A null column gives an empty array. Stored text that isn't a JSON array throws.
     */
    public JSONArray getWaypointAirportsAsJson() throws JSONException {
        return jsonArrayOrEmpty(waypoint_airports);
    }

    /**
     * A null or empty array is stored as null, so the column never holds "[]" from here.
     */
    public void setWaypointAirports(JSONArray json) {
        waypoint_airports = emptyArrayToNull(json);
    }

    public JSONArray getApproachesAsJson() throws JSONException {
        return jsonArrayOrEmpty(approaches);
    }

    public void setApproaches(JSONArray json) {
        approaches = emptyArrayToNull(json);
    }

    public JSONArray getCrewMembersAsJson() throws JSONException {
        return jsonArrayOrEmpty(crew_members);
    }

    /**
     * Stored as given, unchecked. getCrewMembersAsJson throws later if this isn't a JSON array.
     */
    public void setCrewMembersFromString(String json) {
        crew_members = json;
    }

    /** The instructor signature, or null. */
    public JSONObject getSignatureJson() throws JSONException {
        return signature != null ? new JSONObject(signature) : null;
    }

    public void setSignatureFromString(String json) {
        signature = json;
    }

    /** The instructor signature, or null if the flight isn't signed (or its JSON is unreadable). */
    @Override
    public InstructorSignature getSignature() {
        try {
            JSONObject json = getSignatureJson();
            return json == null ? null : InstructorSignature.fromJsonObject(json);
        } catch (JSONException e) {
            Log.w("Flight %d has an unreadable signature", id);
            return null;
        }
    }

    /**
     * null clears the signature. Otherwise the signature's JSON form is kept as text.
     */
    public void setSignature(InstructorSignature signature) {
        this.signature = signature == null ? null : signature.getJson();
    }

    /**
     * Version 1 hashes the fields an instructor signs for, joined with "|": date, route, times,
     * durations (by type), takeoffs and landings, aircraft.
     */
    @Override
    public VersionedEntityHash computeEntityHash(int version) {
        // Only version 1 exists. Any other version throws rather than hashing with a different
        // field set.
        if (version != 1) {
            throw new IllegalArgumentException("Unsupported entity hash version: " + version);
        }
        // Null strings print as "null". The TreeMap sorts durations by type, so insertion order
        // doesn't change the hash: {night=3600000, pic=5400000}. Flight number, notes, approaches,
        // crew, counts other than takeoffs and landings, photos and custom fields are left out, so
        // editing them keeps the hash.
        String data = date + "|" + from_airport + "|" + from_airport_code_type + "|" + waypoint_airports + "|"
                + to_airport + "|" + to_airport_code_type + "|" + depart_time + "|" + depart_time_zone + "|"
                + arrive_time + "|" + arrive_time_zone + "|" + takeoff_time + "|" + landing_time + "|"
                + new TreeMap<>(durations) + "|" + takeoffs_day + "|" + takeoffs_night + "|" + landings_day + "|"
                + landings_night + "|" + aircraft_ident + "|" + aircraft_model;
        return new VersionedEntityHash(Util.sha256(data), version);
    }

    /**
     * Null means no entries, so callers get an empty array instead of null.
     */
    private static JSONArray jsonArrayOrEmpty(String json) throws JSONException {
        return json != null ? new JSONArray(json) : new JSONArray();
    }

    /**
     * Callers pass an empty array to clear the column.
     */
    private static String emptyArrayToNull(JSONArray json) {
        return json == null || json.length() == 0 ? null : json.toString();
    }

    /**
     * Rewrites crew members stored by position name ([{"position":name,"crewMember":id}]) to store
     * the position's field. A name that no position has becomes a new custom position, and is
     * added to nameToField.
     */
    public static String migrateLegacyCrewMembers(String json, CrewPositions crewPositions,
                                                  Map<String, String> nameToField) {
        try {
            JSONArray members = new JSONArray(json);
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                // A member with no position is left as it is.
                String name = member.optString("position", null);
                if (name == null) {
                    continue;
                }
                // nameToField is shared across calls, so one unknown name used on many flights
                // makes a single custom position, reused after the first call.
                String field = nameToField.get(name);
                if (field == null) {
                    field = crewPositions.addCustomField(name);
                    nameToField.put(name, field);
                }
                // Overwrites the name with the field, keeping crewMember and any other keys.
                member.put("position", field);
            }
            return members.toString();
        } catch (JSONException e) {
            Log.w("Could not migrate crew members " + json, e);
            return json;
        }
    }

    /** Proto strings can't be null: null goes out as "" and comes back as null. */
    private static Protos.Flight buildProto(Cursor c) {
        // Copies the stored JSON strings of durations, waypoints, approaches, crew, signature,
        // photos and custom fields as they are, without parsing. The cursor must have the same
        // column layout as for the Cursor constructor.
        return Protos.Flight.newBuilder()
                .setMetadata(buildMetadataProto(c))
                .setDate(c.getLong(INDEX_DATE))
                .setFlightNumber(Util.nullToEmpty(c.getString(INDEX_FLIGHT_NUMBER)))
                .setAircraftIdent(Util.nullToEmpty(c.getString(INDEX_AIRCRAFT_IDENT)))
                .setAircraftType(Util.nullToEmpty(c.getString(INDEX_AIRCRAFT_TYPE)))
                .setFromAirport(Util.nullToEmpty(c.getString(INDEX_FROM_AIRPORT)))
                .setFromAirportCodeType(Util.nullToEmpty(c.getString(INDEX_FROM_AIRPORT_CODE_TYPE)))
                .setWaypointAirports(Util.nullToEmpty(c.getString(INDEX_WAYPOINT_AIRPORTS)))
                .setToAirport(Util.nullToEmpty(c.getString(INDEX_TO_AIRPORT)))
                .setToAirportCodeType(Util.nullToEmpty(c.getString(INDEX_TO_AIRPORT_CODE_TYPE)))
                .setDepartTime(c.getLong(INDEX_DEPART_TIME))
                .setDepartTimezone(Util.nullToEmpty(c.getString(INDEX_DEPART_TIMEZONE)))
                .setArriveTime(c.getLong(INDEX_ARRIVE_TIME))
                .setArriveTimezone(Util.nullToEmpty(c.getString(INDEX_ARRIVE_TIMEZONE)))
                .setTakeoffTime(c.getLong(INDEX_TAKEOFF_TIME))
                .setLandingTime(c.getLong(INDEX_LANDING_TIME))
                .setDutyStartTime(c.getLong(INDEX_DUTY_START_TIME))
                .setDutyEndTime(c.getLong(INDEX_DUTY_END_TIME))
                .setFdpStartTime(c.getLong(INDEX_FDP_START_TIME))
                .setFdpEndTime(c.getLong(INDEX_FDP_END_TIME))
                .setDurations(Util.nullToEmpty(c.getString(INDEX_DURATIONS)))
                .setApproaches(Util.nullToEmpty(c.getString(INDEX_APPROACHES)))
                .setHolds(c.getInt(INDEX_HOLDS))
                .setCrewMembers(Util.nullToEmpty(c.getString(INDEX_CREW_MEMBERS)))
                .setTakeoffsDay(c.getInt(INDEX_TAKEOFFS_DAY))
                .setTakeoffsNight(c.getInt(INDEX_TAKEOFFS_NIGHT))
                .setLandingsDay(c.getInt(INDEX_LANDINGS_DAY))
                .setLandingsNight(c.getInt(INDEX_LANDINGS_NIGHT))
                .setAerotows(c.getInt(INDEX_AEROTOWS))
                .setGroundLaunches(c.getInt(INDEX_GROUND_LAUNCHES))
                .setPoweredLaunches(c.getInt(INDEX_POWERED_LAUNCHES))
                .setPassengers(c.getInt(INDEX_PASSENGERS))
                .setDistance(c.getInt(INDEX_DISTANCE))
                .setSimulator(c.getInt(INDEX_SIMULATOR) != 0)
                .setNotes(Util.nullToEmpty(c.getString(INDEX_NOTES)))
                .setIsAggregate(c.getInt(INDEX_IS_AGGREGATE) != 0)
                .setSignature(Util.nullToEmpty(c.getString(INDEX_SIGNATURE)))
                .setPhotos(Util.nullToEmpty(c.getString(INDEX_PHOTOS)))
                .setCustomFields(Util.nullToEmpty(c.getString(INDEX_CUSTOM_FIELDS)))
                .build();
    }

    /**
     * The reverse of buildProto. emptyToNull turns "" back into null, so a column that held an
     * empty string also comes back as null.
     */
    private static void populateContentValues(Protos.Flight p, ContentValues values) {
        // The base columns are written from the proto's metadata before the flight's own columns.
        populateMetadataContentValues(p.getMetadata(), values);
        values.put(Columns.DATE, p.getDate());
        values.put(Columns.FLIGHT_NUMBER, Util.emptyToNull(p.getFlightNumber()));
        values.put(Columns.AIRCRAFT_IDENT, Util.emptyToNull(p.getAircraftIdent()));
        values.put(Columns.AIRCRAFT_TYPE, Util.emptyToNull(p.getAircraftType()));
        values.put(Columns.FROM_AIRPORT, Util.emptyToNull(p.getFromAirport()));
        values.put(Columns.FROM_AIRPORT_CODE_TYPE, Util.emptyToNull(p.getFromAirportCodeType()));
        values.put(Columns.WAYPOINT_AIRPORTS, Util.emptyToNull(p.getWaypointAirports()));
        values.put(Columns.TO_AIRPORT, Util.emptyToNull(p.getToAirport()));
        values.put(Columns.TO_AIRPORT_CODE_TYPE, Util.emptyToNull(p.getToAirportCodeType()));
        values.put(Columns.DEPART_TIME, p.getDepartTime());
        values.put(Columns.DEPART_TIMEZONE, Util.emptyToNull(p.getDepartTimezone()));
        values.put(Columns.ARRIVE_TIME, p.getArriveTime());
        values.put(Columns.ARRIVE_TIMEZONE, Util.emptyToNull(p.getArriveTimezone()));
        values.put(Columns.TAKEOFF_TIME, p.getTakeoffTime());
        values.put(Columns.LANDING_TIME, p.getLandingTime());
        values.put(Columns.DUTY_START_TIME, p.getDutyStartTime());
        values.put(Columns.DUTY_END_TIME, p.getDutyEndTime());
        values.put(Columns.FDP_START_TIME, p.getFdpStartTime());
        values.put(Columns.FDP_END_TIME, p.getFdpEndTime());
        values.put(Columns.DURATIONS, Util.emptyToNull(p.getDurations()));
        values.put(Columns.APPROACHES, Util.emptyToNull(p.getApproaches()));
        values.put(Columns.HOLDS, p.getHolds());
        values.put(Columns.CREW_MEMBERS, Util.emptyToNull(p.getCrewMembers()));
        values.put(Columns.TAKEOFFS_DAY, p.getTakeoffsDay());
        values.put(Columns.TAKEOFFS_NIGHT, p.getTakeoffsNight());
        values.put(Columns.LANDINGS_DAY, p.getLandingsDay());
        values.put(Columns.LANDINGS_NIGHT, p.getLandingsNight());
        values.put(Columns.AEROTOWS, p.getAerotows());
        values.put(Columns.GROUND_LAUNCHES, p.getGroundLaunches());
        values.put(Columns.POWERED_LAUNCHES, p.getPoweredLaunches());
        values.put(Columns.PASSENGERS, p.getPassengers());
        values.put(Columns.DISTANCE, p.getDistance());
        values.put(Columns.SIMULATOR, p.getSimulator());
        values.put(Columns.NOTES, Util.emptyToNull(p.getNotes()));
        values.put(Columns.IS_AGGREGATE, p.getIsAggregate());
        values.put(Columns.SIGNATURE, Util.emptyToNull(p.getSignature()));
        values.put(Columns.PHOTOS, Util.emptyToNull(p.getPhotos()));
        values.put(Columns.CUSTOM_FIELDS, Util.emptyToNull(p.getCustomFields()));
    }
}
