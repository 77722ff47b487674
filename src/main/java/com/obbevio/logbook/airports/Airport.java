/*
 * Models an airport, or an off-airport point, as a logbook entity that moves between database
 * cursor rows, ContentValues, Parcels and sync protobuf messages, plus the nested Code value that
 * names it by ICAO, IATA, FAA or a lat/lng string. Off-airport points are built from a Location
 * and get a negative id derived from their lat/lng code; isOffAirport and getBestCode rely on that
 * sign. Each format has a reader and a writer that must list the same fields in the same order,
 * and CONVERTER bundles the cursor and proto paths for the base LogbookEntity helpers. Identity
 * for equals and hashCode is the id alone, while hasSameValues compares content.
 */
package com.obbevio.logbook.airports;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.R;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.LocationUtil;
import com.obbevio.logbook.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Airport extends LogbookEntity implements Parcelable, Cloneable {

    /**
     * Looked up only by FAA id in isLargeAirport, so an airport known only by ICAO or IATA never
     * counts as large here; filled once in the static block below and never changed afterwards.
     */
    private static final Set<String> LARGE_AIRPORTS = new HashSet<String>();
    static {
        // FAA IDs of very large airports that require zooming in further to
        // see airport markers
        LARGE_AIRPORTS.add("DEN");
        LARGE_AIRPORTS.add("DFW");
        LARGE_AIRPORTS.add("MCO");
        LARGE_AIRPORTS.add("IAD");
        LARGE_AIRPORTS.add("IAH");
        LARGE_AIRPORTS.add("PIT");
        LARGE_AIRPORTS.add("SLC");
        LARGE_AIRPORTS.add("ORD");
        LARGE_AIRPORTS.add("DTW");
        LARGE_AIRPORTS.add("JFK");
        LARGE_AIRPORTS.add("ATL");
    }

    /**
     * The MATCHING_CODE pair is not part of ALL; the cursor constructor reads it only when a query
     * supplies both columns, and otherwise leaves matchingCode null.
     */
    public interface Columns
    extends AirportColumns, LogbookEntity.Columns {
        static final String MATCHING_CODE = "matching_code";
        static final String MATCHING_CODE_TYPE = "matching_code_type";

        final static String[] ALL = LogbookEntity.addColumns(new String[] {
                "airport_id",
                "faa_id",
                "icao",
                "iata",
                "name",
                "city",
                "country",
                "lat",
                "lng",
                "elevation",
                "timezone_id",
                "timezone_index",
                "type_index",
                "is_towered",
                "is_user_airport",
                "replaces_bundled_airport" });
    }

    public enum CodeType {
        ICAO,
        IATA,
        FAA,
        LATLNG
    }

    /**
     * Immutable pair of code text and type; equals and hashCode use both, so the same string under
     * ICAO and under IATA gives two different codes.
     */
    public static class Code
    implements Parcelable {

        /**
         * Accepts two signed decimal numbers separated by a comma with optional spaces, e.g. "
         * 47.45, -122.31 " gives group 1 = "47.45" and group 3 = "-122.31"; groups 2 and 4 only
         * capture the fractional parts.
         */
        private static final String LAT_LNG_REGEX = "^\\s*([-+]?\\d+(\\.?\\d+)?)\\s*,\\s*([-+]?\\d+(\\.?\\d+)?)\\s*$";
        static private final Pattern latLngPattern = Pattern.compile(LAT_LNG_REGEX);

        public final CodeType type;
        public final String code;

        /**
         * Returns null rather than throwing when either argument is null; a type name that is not
         * a CodeType constant makes valueOf throw IllegalArgumentException.
         */
        public static Code newInstance(String code, String codeType) {
            if (code == null || codeType == null) {
                return null;
            }
            return newInstance(code, CodeType.valueOf(codeType));
        }

        public static Code newInstance(String code, CodeType codeType) {
            if (code == null || codeType == null) {
                return null;
            }
            return new Code(code, codeType);
        }

        /**
         * Builds the LATLNG code from the location's coordinates via getLatLngId, so the text
         * round-trips through getLocationFromLatLngCode only if the formatter output matches
         * LAT_LNG_REGEX.
         */
        public static Code newInstance(Location location) {
            return new Code(getLatLngId(location), CodeType.LATLNG);
        }

        /**
         * Parses a lat/lng code back into a Location; null input, text that does not match the
         * pattern, or values out of range (e.g. "95,10", since 95 > 90) all give null.
         */
        public static Location getLocationFromLatLngCode(String id) {
            if (id == null) {
                return null;
            }
            Matcher m = latLngPattern.matcher(id);
            if (m.matches()) {
                // Groups 1 and 3 always take part in a full match, so the assertions hold whenever
                // matches() returned true.
                double lat = Double.parseDouble(Assert.notNull(m.group(1)));
                double lng = Double.parseDouble(Assert.notNull(m.group(3)));
                // Sanity check
                if (lat >= -90.0 && lat <= 90.0 && lng >= -180 && lng <= 180) {
                    Location location = new Location("LatLng");
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                    location.setAltitude(0);
                    location.setTime(System.currentTimeMillis());
                    location.setAccuracy(1); // 1 meter accuracy
                    return location;
                }
            }
            return null;
        }

        private static String getLatLngId(Location location) {
            return getLatLngId(location.getLatitude(), location.getLongitude());
        }

        /**
         * Formats with Locale.US so the decimal separator stays a period whatever the device
         * locale, which keeps the comma free as the lat/lng separator.
         */
        private static String getLatLngId(double lat, double lng) {
            return LocationUtil.formatLocationDegrees(lat, null, Locale.US) + "," + LocationUtil.formatLocationDegrees(lng, null, Locale.US);
        }

        /**
         * Private so that callers go through newInstance, which turns null inputs into a null
         * result instead of this exception.
         */
        private Code(String code, CodeType feature) {
            if (code == null) {
                throw new NullPointerException("code cannot be null");
            }
            this.code = code;
            this.type = feature;
        }

        public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
            @Override
            public Code createFromParcel(Parcel source) {
                return new Code(source);
            }

            @Override
            public Code[] newArray(int size) {
                return new Code[size];
            }
        };

        /**
         * Off-airport codes show a localized label from resources instead of raw coordinates;
         * every other type shows its code text unchanged.
         */
        public String displayName(Context context) {
            if (type == CodeType.LATLNG) {
                return context.getString(R.string.off_airport);
            } else {
                return code;
            }
        }

        /**
         * Reads in the same order writeToParcel writes: code text first, then the type name.
         */
        private Code(Parcel in) {
            this.code = in.readString();
            this.type = CodeType.valueOf(in.readString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Code)) {
                return false;
            }
            Code that = (Code) o;
            return this.code.equals(that.code) && this.type == that.type;
        }

        /**
         * Standard 17/37 combination of code and type hash, consistent with equals comparing both
         * fields.
         */
        @Override
        public int hashCode() {
            int result = 17;
            result = 37 * result + code.hashCode();
            result = 37 * result + type.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(type.name());
        }
    }

    /**
     * Stores the lat/lng code text for off-airport instances; for other instances its value comes
     * from whichever source built the object.
     */
    public String airportId;

    public String faaId;
    public String icao;
    public String iata;

    public String name;

    public String city;
    public String countryCode;

    // Location info
    public double lat;
    public double lng;
    public double elevation;
    public String timeZoneId;
    public int timeZoneIndex;

    // Airport info
    public int typeIndex;
    public boolean isTowered;
    public boolean isUserAirport;
    public boolean replacesBundledAirport;

    // Set when the cursor provides a matching code and its type
    public Airport.Code matchingCode;

    public static final Parcelable.Creator<Airport> CREATOR = new Parcelable.Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel source) {
            return new Airport(source);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };

    public static final String TABLE = "airports";

    /**
     * Starts a new user-created airport with the device's default country and time zone and the
     * ordinary AIRPORT type; the code fields are left null, so getBestCode throws until at least
     * one of them is set.
     */
    public Airport() {

        // Default country code
        this.countryCode = Locale.getDefault().getCountry();

        // Default time zone
        this.timeZoneId = java.util.TimeZone.getDefault().getID();
        this.timeZoneIndex = 0;

        // Default airport type
        this.typeIndex = AirportType.AIRPORT.rawValue;

        this.isUserAirport = true;
        this.replacesBundledAirport = false;
    }

    /**
     * Copies an airport into a user-owned version: isUserAirport is forced true, and
     * replacesBundledAirport becomes true when the source was bundled (isUserAirport false) or
     * already replaced one. Metadata other than id and matchingCode are not copied.
     */
    public Airport(Airport that) {
        this.id = that.id;

        this.airportId = that.airportId;

        this.faaId = that.faaId;
        this.icao = that.icao;
        this.iata = that.iata;

        this.name = that.name;

        this.city = that.city;

        this.countryCode = that.countryCode;

        // Location info
        this.lat = that.lat;
        this.lng = that.lng;
        this.elevation = that.elevation;
        this.timeZoneId = that.timeZoneId;
        this.timeZoneIndex = that.timeZoneIndex;

        // Airport info
        this.typeIndex = that.typeIndex;
        this.isTowered = that.isTowered;

        this.isUserAirport = true;
        this.replacesBundledAirport = that.replacesBundledAirport || that.isBundledAirport();
    }

    /**
     * Reads one row; every listed column except the sync and matching-code ones must exist,
     * because getColumnIndexOrThrow raises IllegalArgumentException for an absent column.
     */
    public Airport(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow(android.provider.BaseColumns._ID));

        // Sync metadata is optional; when sync_status is present, created_at and modified_at must
        // be present too.
        if (c.getColumnIndex("sync_status") != -1) {
            // Cursor has sync metadata available
            sync_status = c.getInt(c.getColumnIndexOrThrow("sync_status"));
            created_at = c.getLong(c.getColumnIndexOrThrow("created_at"));
            modified_at = c.getLong(c.getColumnIndexOrThrow("modified_at"));
        }

        airportId = c.getString(c.getColumnIndexOrThrow("airport_id"));

        faaId = c.getString(c.getColumnIndexOrThrow("faa_id"));
        icao = c.getString(c.getColumnIndexOrThrow("icao"));
        iata = c.getString(c.getColumnIndexOrThrow("iata"));

        name = c.getString(c.getColumnIndexOrThrow("name"));

        city = c.getString(c.getColumnIndexOrThrow("city"));

        countryCode = c.getString(c.getColumnIndexOrThrow("country"));

        // Location info
        lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
        lng = c.getDouble(c.getColumnIndexOrThrow("lng"));
        elevation = c.getDouble(c.getColumnIndexOrThrow("elevation"));
        timeZoneId = c.getString(c.getColumnIndexOrThrow("timezone_id"));
        timeZoneIndex = c.getInt(c.getColumnIndexOrThrow("timezone_index"));

        // Airport info
        typeIndex = c.getInt(c.getColumnIndexOrThrow("type_index"));
        // Booleans are stored as integers, and only the value 1 reads as true.
        isTowered = c.getInt(c.getColumnIndexOrThrow("is_towered")) == 1;

        isUserAirport = c.getInt(c.getColumnIndexOrThrow("is_user_airport")) == 1;;
        replacesBundledAirport = c.getInt(c.getColumnIndexOrThrow("replaces_bundled_airport")) == 1;

        int matchingCodeColumn = c.getColumnIndex(Columns.MATCHING_CODE);
        int matchingCodeTypeColumn = c.getColumnIndex(Columns.MATCHING_CODE_TYPE);
        // Both matching columns must be present; a null code value in them makes the Code
        // constructor throw NullPointerException, and a null or unknown type name makes valueOf
        // throw.
        if (matchingCodeColumn != -1 && matchingCodeTypeColumn != -1) {
            String matchingCodeValue = c.getString(matchingCodeColumn);
            String matchingCodeTypeValue = c.getString(matchingCodeTypeColumn);
            matchingCode = new Code(matchingCodeValue, CodeType.valueOf(matchingCodeTypeValue));
        }
    }

    /**
     * Uses CONVERTER, whose toEntity runs the cursor constructor for each row.
     */
    public static List<Airport> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    /**
     * Builds an entity from a sync message, turning the proto's empty strings back into nulls so
     * that code checks such as hasCode treat them as absent. sync_status is not set here.
     */
    public Airport(Protos.Airport airport) {
        this.id = airport.getMetadata().getId();
        this.created_at = airport.getMetadata().getCreatedAt();
        this.modified_at = airport.getMetadata().getModifiedAt();

        this.airportId = Util.emptyToNull(airport.getAirportId());

        this.faaId = Util.emptyToNull(airport.getFaaId());
        this.icao = Util.emptyToNull(airport.getIcao());
        this.iata = Util.emptyToNull(airport.getIata());

        this.name = Util.emptyToNull(airport.getName());

        this.city = Util.emptyToNull(airport.getCity());
        this.countryCode = Util.emptyToNull(airport.getCountry());

        // Location info
        this.lat = airport.getLat();
        this.lng = airport.getLng();
        this.elevation = airport.getElevation();
        this.timeZoneId = Util.emptyToNull(airport.getTimeZoneId());
        this.timeZoneIndex = airport.getTimeZoneIndex();

        // Airport info
        this.typeIndex = airport.getTypeIndex();
        this.isTowered = airport.getIsTowered();
        this.isUserAirport = airport.getIsUserAirport();
        this.replacesBundledAirport = airport.getReplacesBundledAirport();
    }

    /**
     * Constructor to create a non-airport (off-airport logbook entries)
     */
    public Airport(Location location) {
        // The id is the negated absolute hash of the lat/lng code, so the same coordinates always
        // give the same id, and the sign keeps it out of the positive range that isOffAirport
        // separates from real airports.
        Code code = Code.newInstance(location);
        this.id = -Math.abs(code.hashCode());

        // Airport info
        this.airportId = code.code;
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.elevation = 0;
        // Off-airport points carry no time zone or country; only the location and the NON_AIRPORT
        // type describe them.
        this.timeZoneId = null;
        this.timeZoneIndex = 0;
        this.typeIndex = AirportType.NON_AIRPORT.rawValue;
        this.isTowered = false;

        this.isUserAirport = false;
        this.replacesBundledAirport = false;
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        populateContentValues(values, false);
    }

    /**
     * With includeLocalOnlyData false, only _ID is written from the base columns and the rest of
     * the metadata is left out; with true, the base class writes its own columns, which are
     * assumed to include _ID.
     */
    public void populateContentValues(ContentValues values, boolean includeLocalOnlyData) {
        if (includeLocalOnlyData) {
            super.populateContentValues(values);
        } else {
            values.put(android.provider.BaseColumns._ID, id);
        }

        values.put("airport_id", airportId);

        values.put("faa_id", faaId);
        values.put("icao", icao);
        values.put("iata", iata);

        // Name and city are stored as empty strings when null, while the code and time zone
        // columns keep null.
        values.put("name", Util.nullToEmpty(name));

        values.put("city", Util.nullToEmpty(city));
        values.put("country", countryCode);

        // Location info
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("elevation", elevation);
        values.put("timezone_id", timeZoneId);
        values.put("timezone_index", timeZoneIndex);

        // Airport info
        values.put("type_index", typeIndex);
        values.put("is_towered", isTowered ? 1 : 0);

        values.put("is_user_airport", isUserAirport ? 1 : 0);
        values.put("replaces_bundled_airport", replacesBundledAirport ? 1 : 0);
    }


    /**
     * Only the three published code types are accepted; LATLNG throws here, although getCode
     * handles it.
     */
    public boolean hasCode(CodeType codeType) {
        switch (codeType) {
            case FAA:
                return faaId != null;
            case ICAO:
                return icao != null;
            case IATA:
                return iata != null;
            default:
                throw new IllegalArgumentException("Unhandled airport code type: " + codeType.name());
        }
    }

    /**
     * Returns null for FAA, ICAO or IATA when that field is null, because newInstance maps a null
     * code to null; LATLNG is always built from the current lat and lng.
     */
    public Code getCode(CodeType codeType) {
        switch (codeType) {
            case FAA:
                return Code.newInstance(faaId, CodeType.FAA);
            case ICAO:
                return Code.newInstance(icao, CodeType.ICAO);
            case IATA:
                return Code.newInstance(iata, CodeType.IATA);
            case LATLNG:
                return Code.newInstance(Code.getLatLngId(lat, lng), CodeType.LATLNG);
            default:
                throw new IllegalArgumentException("Unhandled airport code type: " + codeType.name());
        }
    }


    public Code getBestCode() {
        return getBestCode(null);
    }

    /**
     * Gets the code which identifies this airport.
     * Off-airport locations use their lat/lng code. Otherwise a matching code is used if set,
     * then the preferred type if available, then ICAO, IATA and FAA codes in that order.
     */

    public Code getBestCode(CodeType preferredType) {
        // Off-airport instances skip the matching and stored codes altogether and always answer
        // with their coordinates.
        if (isOffAirport()) {
            return Assert.notNull(getCode(CodeType.LATLNG));
        }
        if (matchingCode != null) {
            return matchingCode;
        }
        // Example: an airport with icao "KSEA" and faaId "SEA" returns the FAA code when FAA is
        // preferred and the ICAO code when preferredType is null.
        if (preferredType != null && hasCode(preferredType)) {
            return Assert.notNull(getCode(preferredType));
        }
        if (hasCode(CodeType.ICAO)) {
            return Assert.notNull(getCode(CodeType.ICAO));
        } else if (hasCode(CodeType.IATA)) {
            return Assert.notNull(getCode(CodeType.IATA));
        } else if (hasCode(CodeType.FAA)) {
            return Assert.notNull(getCode(CodeType.FAA));
        }
        // Reached only when all three code fields are null, e.g. a default-constructed airport
        // before any code is set; toString calls getBestCode and so throws in that case too.
        throw new IllegalStateException("Airport must have at least one code");
    }

    public Location getLocation() {
        Location location = new Location((String) null);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Multiplies by 0.3048, which converts feet to metres only if elevation is
        // stored in feet; e.g. 1000 gives about 305. Keep callers consistent with whatever unit
        // this yields.
        location.setAltitude(elevation * 0.3048);
        return location;
    }

    public String getFormattedLatitude() {
        return LocationUtil.formatLocationDegrees(lat, LocationCoordinateHemispheres.LATITUDES);
    }

    public String getFormattedLongitude() {
        return LocationUtil.formatLocationDegrees(lng, LocationCoordinateHemispheres.LONGITUDES);
    }

    public String getFormattedLatitudeAndLongitude() {
        return getFormattedLatitude() + ", " + getFormattedLongitude();
    }

    /**
     * Maps the stored integer through AirportType.forRawValue; setType writes the enum's raw value
     * back, so typeIndex is the single source of truth.
     */
    public AirportType getType() {
        return AirportType.forRawValue(typeIndex);
    }

    public void setType(AirportType type) {
        this.typeIndex = type.rawValue;
    }

    public boolean isLargeAirport() {
        return this.faaId != null && LARGE_AIRPORTS.contains(this.faaId);
    }

    public boolean isOffAirport() {
        // Relies on the negative ids set by the Location constructor; an id of zero does not count
        // as off-airport.
        return id < 0;
    }

    public boolean isBundledAirport() {
        // Bundled means not user-created, so any airport read with is_user_airport 0 counts as
        // bundled.
        return !isUserAirport;
    }

    /**
     * The large-airport check comes first, so a listed FAA id returns 13 even if its type were
     * HELIPORT; other heliports return 18 and everything else 14.
     */
    public int getMapZoomLevel() {
        if (isLargeAirport()) {
            return 13;
        }
        if (getType() == AirportType.HELIPORT) {
            return 18;
        } else {
            return 14;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes, starting with the base class fields via
     * super(in); a mismatch shifts every later value. matchingCode is not parcelled and comes back
     * null.
     */
    private Airport(Parcel in) {
        super(in);

        this.id = in.readLong();

        this.airportId = in.readString();

        this.faaId = in.readString();
        this.icao = in.readString();
        this.iata = in.readString();

        this.name = in.readString();

        this.city = in.readString();
        this.countryCode = in.readString();

        // Location info
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.elevation = in.readDouble();
        this.timeZoneId = in.readString();
        this.timeZoneIndex = in.readInt();

        // Airport info
        this.typeIndex = in.readInt();
        this.isTowered = in.readInt() == 1;

        this.isUserAirport = in.readInt() == 1;
        this.replacesBundledAirport = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The id is written here after the base class data, and the private constructor reads it
        // back at the same position.
        dest.writeLong(id);

        dest.writeString(airportId);

        dest.writeString(faaId);
        dest.writeString(icao);
        dest.writeString(iata);

        dest.writeString(name);

        dest.writeString(city);
        dest.writeString(countryCode);

        // Location info
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(elevation);
        dest.writeString(timeZoneId);
        dest.writeInt(timeZoneIndex);

        // Airport info
        dest.writeInt(typeIndex);
        dest.writeInt(isTowered ? 1 : 0);

        dest.writeInt(isUserAirport ? 1 : 0);
        dest.writeInt(replacesBundledAirport ? 1 : 0);
    }


    /**
     * Reads a row straight into a sync message without building an Airport; nulls become empty
     * strings because the proto setters used here take non-null values.
     */
    private static Protos.Airport buildProto(Cursor cursor) {
        return Protos.Airport.newBuilder()
                .setMetadata(buildMetadataProto(cursor))
                .setAirportId(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("airport_id"))))
                .setFaaId(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("faa_id"))))
                .setIcao(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("icao"))))
                .setIata(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("iata"))))
                .setName(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("name"))))
                .setCity(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("city"))))
                .setCountry(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("country"))))
                .setLat(cursor.getDouble(cursor.getColumnIndexOrThrow("lat")))
                .setLng(cursor.getDouble(cursor.getColumnIndexOrThrow("lng")))
                .setElevation(cursor.getDouble(cursor.getColumnIndexOrThrow("elevation")))
                .setTimeZoneId(Util.nullToEmpty(cursor.getString(cursor.getColumnIndexOrThrow("timezone_id"))))
                .setTimeZoneIndex(cursor.getInt(cursor.getColumnIndexOrThrow("timezone_index")))
                .setTypeIndex(cursor.getInt(cursor.getColumnIndexOrThrow("type_index")))
                .setIsTowered(cursor.getInt(cursor.getColumnIndexOrThrow("is_towered")) == 1)
                .setIsUserAirport(cursor.getInt(cursor.getColumnIndexOrThrow("is_user_airport")) == 1)
                .setReplacesBundledAirport(cursor.getInt(cursor.getColumnIndexOrThrow("replaces_bundled_airport")) == 1)
                .build();
    }

    /**
     * Inverse of buildProto: writes a received message into columns, turning empty strings back
     * into nulls, including name and city, which the entity path stores as empty strings instead.
     */
    private static void populateContentValues(Protos.Airport airport, ContentValues values) {
        populateMetadataContentValues(airport.getMetadata(), values);
        values.put("airport_id", Util.emptyToNull(airport.getAirportId()));
        values.put("faa_id", Util.emptyToNull(airport.getFaaId()));
        values.put("icao", Util.emptyToNull(airport.getIcao()));
        values.put("iata", Util.emptyToNull(airport.getIata()));
        values.put("name", Util.emptyToNull(airport.getName()));
        values.put("city", Util.emptyToNull(airport.getCity()));
        values.put("country", Util.emptyToNull(airport.getCountry()));
        values.put("lat", airport.getLat());
        values.put("lng", airport.getLng());
        values.put("elevation", airport.getElevation());
        values.put("timezone_id", Util.emptyToNull(airport.getTimeZoneId()));
        values.put("timezone_index", airport.getTimeZoneIndex());
        values.put("type_index", airport.getTypeIndex());
        values.put("is_towered", airport.getIsTowered() ? 1 : 0);
        values.put("is_user_airport", airport.getIsUserAirport() ? 1 : 0);
        values.put("replaces_bundled_airport", airport.getReplacesBundledAirport() ? 1 : 0);
    }

    /**
     * Two Airport instances are equal if they have the same id, regardless
     * of any other fields.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Airport)) {
            return false;
        }
        // Two objects with the same id are equal even when their codes or coordinates differ; use
        // hasSameValues to compare content.
        return id == ((Airport) o).id;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, consistent with equals.
        return Long.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        Code bestCode = getBestCode();
        // Example: an airport whose best code is ICAO "KSEA" prints "KSEA (ICAO)"; Locale.US keeps
        // the format stable across devices.
        return String.format(Locale.US, "%s (%s)", bestCode.code, bestCode.type);
    }

    @Override
    protected Airport clone() throws CloneNotSupportedException {
        // After the base clone, the metadata and every airport field are assigned again from this
        // object; matchingCode has no such assignment here.
        Airport that = (Airport) super.clone();
        super.copyMetadataTo(that);

        that.airportId = this.airportId;

        that.faaId = this.faaId;
        that.icao = this.icao;
        that.iata = this.iata;

        that.name = this.name;

        that.city = this.city;
        that.countryCode = this.countryCode;

        that.lat = this.lat;
        that.lng = this.lng;
        that.elevation = this.elevation;
        that.timeZoneId = this.timeZoneId;
        that.timeZoneIndex = this.timeZoneIndex;

        that.typeIndex = this.typeIndex;
        that.isTowered = this.isTowered;

        that.isUserAirport = this.isUserAirport;
        that.replacesBundledAirport = this.replacesBundledAirport;

        return that;
    }

    /**
     * Compares content only: id, metadata, matchingCode, isUserAirport and replacesBundledAirport
     * are ignored, and strings match with TextUtils.equals, so two nulls are equal while null and
     * empty differ. Doubles use ==, so coordinates must be bit-for-bit identical apart from NaN,
     * which never equals itself.
     */
    public boolean hasSameValues(Airport that) {
        if (!TextUtils.equals(this.airportId, that.airportId)) {
            return false;
        }
        if (!TextUtils.equals(this.faaId, that.faaId)) {
            return false;
        }
        if (!TextUtils.equals(this.icao, that.icao)) {
            return false;
        }
        if (!TextUtils.equals(this.iata, that.iata)) {
            return false;
        }
        if (!TextUtils.equals(this.name, that.name)) {
            return false;
        }
        if (!TextUtils.equals(this.city, that.city)) {
            return false;
        }
        if (!TextUtils.equals(this.countryCode, that.countryCode)) {
            return false;
        }
        if (this.lat != that.lat) {
            return false;
        }
        if (this.lng != that.lng) {
            return false;
        }
        if (this.elevation != that.elevation) {
            return false;
        }
        if (!TextUtils.equals(this.timeZoneId, that.timeZoneId)) {
            return false;
        }
        if (this.timeZoneIndex != that.timeZoneIndex) {
            return false;
        }
        if (this.typeIndex != that.typeIndex) {
            return false;
        }
        if (this.isTowered != that.isTowered) {
            return false;
        }
        return true;
    }

    /**
     * Reads one length-prefixed Airport message from a stream, for reading several messages in a
     * row.
     */
    public static final LogbookEntity.ProtoParser<Protos.Airport> PROTO_PARSER = Protos.Airport::parseDelimitedFrom;

    /**
     * Joins the three paths the base helpers need: proto into columns, cursor row into proto, and
     * cursor row into entity.
     */
    public static final MultiConverter<Airport, Protos.Airport> CONVERTER = new MultiConverter<Airport, Protos.Airport>() {
        @Override
        public void populateContentValues(Protos.Airport proto, ContentValues values) {
            Airport.populateContentValues(proto, values);
        }

        @Override
        public Protos.Airport toProto(Cursor cursor) {
            return Airport.buildProto(cursor);
        }

        @Override
        public Airport toEntity(Cursor cursor) {
            return new Airport(cursor);
        }
    };

}
