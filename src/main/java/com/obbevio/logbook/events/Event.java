/*
 * Holds one logbook event and moves it between four forms: a database row read through a Cursor
 * projected with Columns.ALL, ContentValues for writing, a Parcel for passing between screens and
 * saved state, and the sync proto built by CONVERTER. The valid period travels as JSON text in
 * every form and is turned back into a TimePeriod by setValidPeriodString. The signature stays as
 * raw JSON until getSignature parses it. computeEntityHash fingerprints the fields an instructor
 * signs, and isExpired, isWithinWarningThreshold and displayDate compare expiresAt with a clock
 * value the caller supplies.
 */
package com.obbevio.logbook.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.notifications.AlertType;
import com.obbevio.logbook.notifications.NotifyingEntity;
import com.obbevio.logbook.signature.InstructorSignature;
import com.obbevio.logbook.signature.SignableEntity;
import com.obbevio.logbook.signature.VersionedEntityHash;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.TimePeriod;
import com.obbevio.logbook.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A dated record in the pilot's logbook that may expire: a certificate, medical, rating or
 * endorsement. The event is valid from its date up to, not including, expiresAt (null: it never
 * expires).
 *
 * The valid period is stored in the valid_period column as JSON, {"amount": 24, "unit": 3}, with
 * the units of TimePeriod (1 days, 2 weeks, 3 months, 4 years); no period is stored as NULL. The
 * signature column holds the instructor signature's JSON as it is given.
 */
public class Event extends LogbookEntity implements NotifyingEntity, SignableEntity {
    /**
     * Also passed as the table name when requesting a signature and when storing draft photo
     * files.
     */
    public static final String TABLE = "events";

    /**
     * 86,400,000 ms, a fixed 24 hours, used to turn warningThreshold days into milliseconds.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static class Columns implements LogbookEntity.Columns {
        public static final String TYPE = "type";
        public static final String DESCRIPTION = "description";
        public static final String NUMBER = "number";
        public static final String FLIGHT = "flight";
        public static final String DATE = "date";
        public static final String VALID_PERIOD = "valid_period";
        public static final String EXPIRES_AT = "expires_at";
        public static final String AIRCRAFT_CATEGORY = "aircraft_category";
        public static final String AIRCRAFT_CLASS = "aircraft_class";
        public static final String AIRCRAFT_TYPE_FOR_RATING = "aircraft_type_for_rating";
        public static final String NOTES = "notes";
        public static final String WARNING_THRESHOLD = "warning_threshold";
        public static final String SHOW_ALERT = "show_alert";
        public static final String SYSTEM_NOTIFICATION = "system_notification";
        public static final String SYSTEM_NOTIFICATION_PERSISTENT = "system_notification_persistent";
        public static final String ARCHIVED = "archived";
        public static final String TEMPLATE = "template";
        public static final String PHOTOS = "photos";
        public static final String ENDORSEMENT = "endorsement";
        public static final String SIGNATURE = "signature";

        /**
         * The INDEX_ constants below follow this order. A new column must be added here, as an
         * INDEX_ constant at the same position, and in both Parcel methods and the converter.
         */
        public static final String[] ALL = addColumns(TYPE, DESCRIPTION, NUMBER, FLIGHT, DATE,
                VALID_PERIOD, EXPIRES_AT, AIRCRAFT_CATEGORY, AIRCRAFT_CLASS, AIRCRAFT_TYPE_FOR_RATING,
                NOTES, WARNING_THRESHOLD, SHOW_ALERT, SYSTEM_NOTIFICATION,
                SYSTEM_NOTIFICATION_PERSISTENT, ARCHIVED, TEMPLATE, PHOTOS, ENDORSEMENT, SIGNATURE);
    }

    /**
     * Counts up from 4 as each INDEX_ constant below initializes in textual order, so four
     * projected columns come before TYPE. Reordering these lines shifts every index after the
     * change.
     */
    private static int sIndex = 4;
    private static final int INDEX_TYPE = sIndex++;
    private static final int INDEX_DESCRIPTION = sIndex++;
    private static final int INDEX_NUMBER = sIndex++;
    private static final int INDEX_FLIGHT = sIndex++;
    private static final int INDEX_DATE = sIndex++;
    private static final int INDEX_VALID_PERIOD = sIndex++;
    private static final int INDEX_EXPIRES_AT = sIndex++;
    private static final int INDEX_AIRCRAFT_CATEGORY = sIndex++;
    private static final int INDEX_AIRCRAFT_CLASS = sIndex++;
    private static final int INDEX_AIRCRAFT_TYPE_FOR_RATING = sIndex++;
    private static final int INDEX_NOTES = sIndex++;
    private static final int INDEX_WARNING_THRESHOLD = sIndex++;
    private static final int INDEX_SHOW_ALERT = sIndex++;
    private static final int INDEX_SYSTEM_NOTIFICATION = sIndex++;
    private static final int INDEX_SYSTEM_NOTIFICATION_PERSISTENT = sIndex++;
    private static final int INDEX_ARCHIVED = sIndex++;
    private static final int INDEX_TEMPLATE = sIndex++;
    private static final int INDEX_PHOTOS = sIndex++;
    private static final int INDEX_ENDORSEMENT = sIndex++;
    private static final int INDEX_SIGNATURE = sIndex++;

    public String type;
    public String description;
    public String number;
    /** The id of the flight the event took place on (column flight), or null. */
    public String flightRef;
    /**
     * Milliseconds. New events start at local midnight of the day they are made.
     */
    public long date;
    public TimePeriod validPeriod;
    /**
     * Milliseconds, the first moment the event is no longer valid. It is stored beside
     * validPeriod, not derived from it, so clearing the period leaves the expiry in place.
     */
    public Long expiresAt;
    public String aircraftCategory;
    public String aircraftClass;
    public String aircraftTypeForRating;
    public String notes;
    /** Days before expiry from which the event warns. */
    public int warningThreshold;
    public boolean showAlert;
    public boolean systemNotification;
    public boolean systemNotificationPersistent;
    public boolean archived;
    /** The id of the template the event was made from, or null. */
    public String template;
    public EntityFiles photos = new EntityFiles();
    public String endorsement;
    /**
     * Raw JSON text, parsed only when read, so an unreadable value is kept and written back
     * unchanged.
     */
    private String signature;

    public Event() {
    }

    /**
     * Expects columns in the order of Columns.ALL. super(c) runs first, so id is set before the
     * warnings below log it.
     */
    public Event(Cursor c) {
        super(c);
        type = c.getString(INDEX_TYPE);
        description = c.getString(INDEX_DESCRIPTION);
        number = c.getString(INDEX_NUMBER);
        flightRef = c.getString(INDEX_FLIGHT);
        date = c.getLong(INDEX_DATE);
        setValidPeriodString(c.getString(INDEX_VALID_PERIOD));
        // getLong has no way to report NULL, so isNull is checked first to keep "never expires" as
        // null.
        expiresAt = c.isNull(INDEX_EXPIRES_AT) ? null : c.getLong(INDEX_EXPIRES_AT);
        aircraftCategory = c.getString(INDEX_AIRCRAFT_CATEGORY);
        aircraftClass = c.getString(INDEX_AIRCRAFT_CLASS);
        aircraftTypeForRating = c.getString(INDEX_AIRCRAFT_TYPE_FOR_RATING);
        notes = c.getString(INDEX_NOTES);
        warningThreshold = c.getInt(INDEX_WARNING_THRESHOLD);
        showAlert = c.getInt(INDEX_SHOW_ALERT) != 0;
        systemNotification = c.getInt(INDEX_SYSTEM_NOTIFICATION) != 0;
        systemNotificationPersistent = c.getInt(INDEX_SYSTEM_NOTIFICATION_PERSISTENT) != 0;
        archived = c.getInt(INDEX_ARCHIVED) != 0;
        template = c.getString(INDEX_TEMPLATE);
        try {
            // On unreadable JSON, photos keeps the empty EntityFiles from its initializer, so the
            // event still loads, just without photos.
            photos = new EntityFiles(c.getString(INDEX_PHOTOS));
        } catch (JSONException e) {
            Log.w("Event %d has unreadable photos", id);
        }
        endorsement = c.getString(INDEX_ENDORSEMENT);
        signature = c.getString(INDEX_SIGNATURE);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one must be mirrored in the
     * other.
     */
    protected Event(Parcel in) {
        super(in);
        type = in.readString();
        description = in.readString();
        number = in.readString();
        flightRef = in.readString();
        date = in.readLong();
        setValidPeriodString(in.readString());
        // Pairs with writeValue, which records a type marker, so a null expiry comes back as null
        // rather than 0.
        expiresAt = (Long) in.readValue(Long.class.getClassLoader());
        aircraftCategory = in.readString();
        aircraftClass = in.readString();
        aircraftTypeForRating = in.readString();
        notes = in.readString();
        warningThreshold = in.readInt();
        showAlert = in.readInt() != 0;
        systemNotification = in.readInt() != 0;
        systemNotificationPersistent = in.readInt() != 0;
        archived = in.readInt() != 0;
        template = in.readString();
        try {
            photos = new EntityFiles(in.readString());
        } catch (JSONException e) {
            Log.w("Event %d has unreadable photos", id);
        }
        endorsement = in.readString();
        signature = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(number);
        dest.writeString(flightRef);
        dest.writeLong(date);
        // The period is written as its JSON text, or null, and parsed again by the Parcel
        // constructor.
        dest.writeString(getValidPeriodString());
        dest.writeValue(expiresAt);
        dest.writeString(aircraftCategory);
        dest.writeString(aircraftClass);
        dest.writeString(aircraftTypeForRating);
        dest.writeString(notes);
        dest.writeInt(warningThreshold);
        dest.writeInt(showAlert ? 1 : 0);
        dest.writeInt(systemNotification ? 1 : 0);
        dest.writeInt(systemNotificationPersistent ? 1 : 0);
        dest.writeInt(archived ? 1 : 0);
        dest.writeString(template);
        dest.writeString(photos.getJson());
        dest.writeString(endorsement);
        dest.writeString(signature);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Converts between the sync proto and the database without building an Event on the proto
     * side. Empty proto strings become NULL columns, and NULL columns become empty proto strings.
     */
    public static final MultiConverter<Event, Protos.Event> CONVERTER = new MultiConverter<Event, Protos.Event>() {
        @Override
        public void populateContentValues(Protos.Event p, ContentValues values) {
            populateMetadataContentValues(p.getMetadata(), values);
            values.put(Columns.TYPE, Util.emptyToNull(p.getType()));
            values.put(Columns.DESCRIPTION, Util.emptyToNull(p.getDescription()));
            values.put(Columns.NUMBER, Util.emptyToNull(p.getNumber()));
            values.put(Columns.FLIGHT, Util.emptyToNull(p.getFlight()));
            values.put(Columns.DATE, p.getDate());
            values.put(Columns.VALID_PERIOD, Util.emptyToNull(p.getValidPeriod()));
            // 0 in the proto stands for no expiry
            values.put(Columns.EXPIRES_AT, p.getExpiresAt() == 0 ? null : p.getExpiresAt());
            values.put(Columns.AIRCRAFT_CATEGORY, Util.emptyToNull(p.getAircraftCategory()));
            values.put(Columns.AIRCRAFT_CLASS, Util.emptyToNull(p.getAircraftClass()));
            values.put(Columns.AIRCRAFT_TYPE_FOR_RATING, Util.emptyToNull(p.getAircraftTypeForRating()));
            values.put(Columns.NOTES, Util.emptyToNull(p.getNotes()));
            values.put(Columns.WARNING_THRESHOLD, p.getWarningThreshold());
            values.put(Columns.SHOW_ALERT, p.getShowAlert());
            values.put(Columns.SYSTEM_NOTIFICATION, p.getSystemNotification());
            values.put(Columns.SYSTEM_NOTIFICATION_PERSISTENT, p.getSystemNotificationPersistent());
            values.put(Columns.ARCHIVED, p.getArchived());
            values.put(Columns.TEMPLATE, Util.emptyToNull(p.getTemplate()));
            values.put(Columns.PHOTOS, Util.emptyToNull(p.getPhotos()));
            values.put(Columns.ENDORSEMENT, Util.emptyToNull(p.getEndorsement()));
            values.put(Columns.SIGNATURE, Util.emptyToNull(p.getSignature()));
        }

        @Override
        public Protos.Event toProto(Cursor c) {
            // Uses the same column indices as the Cursor constructor. A NULL expires_at is read
            // through getLong, and populateContentValues turns 0 back into NULL.
            return Protos.Event.newBuilder()
                    .setMetadata(buildMetadataProto(c))
                    .setType(Util.nullToEmpty(c.getString(INDEX_TYPE)))
                    .setDescription(Util.nullToEmpty(c.getString(INDEX_DESCRIPTION)))
                    .setNumber(Util.nullToEmpty(c.getString(INDEX_NUMBER)))
                    .setFlight(Util.nullToEmpty(c.getString(INDEX_FLIGHT)))
                    .setDate(c.getLong(INDEX_DATE))
                    .setValidPeriod(Util.nullToEmpty(c.getString(INDEX_VALID_PERIOD)))
                    .setExpiresAt(c.getLong(INDEX_EXPIRES_AT))
                    .setAircraftCategory(Util.nullToEmpty(c.getString(INDEX_AIRCRAFT_CATEGORY)))
                    .setAircraftClass(Util.nullToEmpty(c.getString(INDEX_AIRCRAFT_CLASS)))
                    .setAircraftTypeForRating(Util.nullToEmpty(c.getString(INDEX_AIRCRAFT_TYPE_FOR_RATING)))
                    .setNotes(Util.nullToEmpty(c.getString(INDEX_NOTES)))
                    .setWarningThreshold(c.getInt(INDEX_WARNING_THRESHOLD))
                    .setShowAlert(c.getInt(INDEX_SHOW_ALERT) != 0)
                    .setSystemNotification(c.getInt(INDEX_SYSTEM_NOTIFICATION) != 0)
                    .setSystemNotificationPersistent(c.getInt(INDEX_SYSTEM_NOTIFICATION_PERSISTENT) != 0)
                    .setArchived(c.getInt(INDEX_ARCHIVED) != 0)
                    .setTemplate(Util.nullToEmpty(c.getString(INDEX_TEMPLATE)))
                    .setPhotos(Util.nullToEmpty(c.getString(INDEX_PHOTOS)))
                    .setEndorsement(Util.nullToEmpty(c.getString(INDEX_ENDORSEMENT)))
                    .setSignature(Util.nullToEmpty(c.getString(INDEX_SIGNATURE)))
                    .build();
        }

        @Override
        public Event toEntity(Cursor c) {
            return new Event(c);
        }
    };

    /**
     * parseDelimitedFrom reads one length-prefixed message from a stream, so events can be read
     * back to back. It returns null at end of stream.
     */
    public static final ProtoParser<Protos.Event> PROTO_PARSER = Protos.Event::parseDelimitedFrom;

    public static List<Event> listFromAndClose(Cursor cursor) {
        // CONVERTER's toEntity builds each row with the Cursor constructor, so the cursor must be
        // projected with Columns.ALL.
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public EntityFiles getFiles() {
        // Only the photos. The signature's files are not part of this set.
        return photos;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        // super writes the base columns first. Then every field follows, with photos as their JSON
        // and the signature as its stored text.
        super.populateContentValues(values);
        values.put(Columns.TYPE, type);
        values.put(Columns.DESCRIPTION, description);
        values.put(Columns.NUMBER, number);
        values.put(Columns.FLIGHT, flightRef);
        values.put(Columns.DATE, date);
        values.put(Columns.VALID_PERIOD, getValidPeriodString());
        values.put(Columns.EXPIRES_AT, expiresAt);
        values.put(Columns.AIRCRAFT_CATEGORY, aircraftCategory);
        values.put(Columns.AIRCRAFT_CLASS, aircraftClass);
        values.put(Columns.AIRCRAFT_TYPE_FOR_RATING, aircraftTypeForRating);
        values.put(Columns.NOTES, notes);
        values.put(Columns.WARNING_THRESHOLD, warningThreshold);
        values.put(Columns.SHOW_ALERT, showAlert);
        values.put(Columns.SYSTEM_NOTIFICATION, systemNotification);
        values.put(Columns.SYSTEM_NOTIFICATION_PERSISTENT, systemNotificationPersistent);
        values.put(Columns.ARCHIVED, archived);
        values.put(Columns.TEMPLATE, template);
        values.put(Columns.PHOTOS, photos.getJson());
        values.put(Columns.ENDORSEMENT, endorsement);
        values.put(Columns.SIGNATURE, signature);
    }

    /** The valid period as {"amount": n, "unit": u}, or null if there is none. */
    public JSONObject getValidPeriodJson() {
        if (validPeriod == null) {
            return null;
        }
        try {
            // put with fixed keys and int values is not expected to throw, so the checked
            // JSONException is rethrown unchecked.
            return new JSONObject().put("amount", validPeriod.getAmount()).put("unit", validPeriod.getUnit());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getValidPeriodString() {
        JSONObject json = getValidPeriodJson();
        return json == null ? null : json.toString();
    }

    /** Reads the valid period from its JSON form; null or unreadable text clears it. */
    public void setValidPeriodString(String s) {
        // Cleared first, so a parse failure leaves no period. A missing amount or unit key also
        // throws JSONException and ends the same way.
        validPeriod = null;
        if (s == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(s);
            validPeriod = new TimePeriod(json.getInt("amount"), json.getInt("unit"));
        } catch (JSONException e) {
            Log.w("Event %d has an unreadable valid period: %s", id, s);
        }
    }

    /** The instructor signature's JSON, or null if the event isn't signed. */
    public JSONObject getSignatureJson() {
        if (signature == null) {
            return null;
        }
        try {
            // Parses on every call; nothing is cached.
            return new JSONObject(signature);
        } catch (JSONException e) {
            Log.w("Event %d has an unreadable signature", id);
            return null;
        }
    }

    public void setSignatureFromString(String s) {
        // Stored as given, without checking that it parses.
        signature = s;
    }

    /** The instructor signature, or null if the event isn't signed (or its JSON is unreadable). */
    @Override
    public InstructorSignature getSignature() {
        JSONObject json = getSignatureJson();
        if (json == null) {
            return null;
        }
        try {
            // Text that isn't JSON is already caught in getSignatureJson. JSON that doesn't form a
            // signature is caught here. Both cases give null.
            return InstructorSignature.fromJsonObject(json);
        } catch (JSONException e) {
            Log.w("Event %d has an unreadable signature", id);
            return null;
        }
    }

    public void setSignature(InstructorSignature signature) {
        // Stores the signature's JSON text; null removes the signature.
        this.signature = signature == null ? null : signature.getJson();
    }

    /**
     * Version 1 hashes the fields an instructor signs for, joined with "|": type, description,
     * number, date, valid period, expiry, aircraft category, class and type, endorsement.
     */
    @Override
    public VersionedEntityHash computeEntityHash(int version) {
        // Only version 1 exists, and any other version throws, so callers must ask for 1.
        if (version != 1) {
            throw new IllegalArgumentException("Unsupported entity hash version: " + version);
        }
        // Concatenation writes null fields as "null". For example, a medical with date 0 and
        // nothing else set hashes "medical|null|null|0|null|null|null|null|null|null". Flight,
        // notes, photos, template, alert flags and archived are left out, so editing them keeps
        // the hash. Changing the fields, their order or the separator changes every version 1
        // hash, so hashes computed earlier would stop matching.
        String data = type + "|" + description + "|" + number + "|" + date + "|"
                + getValidPeriodString() + "|" + expiresAt + "|" + aircraftCategory + "|"
                + aircraftClass + "|" + aircraftTypeForRating + "|" + endorsement;
        return new VersionedEntityHash(Util.sha256(data), version);
    }

    public boolean isExpired(long now) {
        // expiresAt itself is the first expired moment. For example, with expiresAt 1,000, a now
        // of 999 is still valid and 1,000 is expired.
        return expiresAt != null && now >= expiresAt;
    }

    /** True once now is within warningThreshold days of expiry (expired events included). */
    public boolean isWithinWarningThreshold(long now) {
        // warningThreshold is an int but DAY_MILLIS is a long, so the product is computed in long
        // and does not overflow. For example, a threshold of 30 starts warning 2,592,000,000 ms
        // before expiresAt. A threshold of 0 warns only from expiry on.
        return expiresAt != null && now >= expiresAt - warningThreshold * DAY_MILLIS;
    }

    /**
     * The date to show for an expiry moment: the last day the event is valid, the day before the
     * moment it expires. Null stays null.
     */
    public static Long displayDate(Long expiresAt) {
        // Taking 1 ms off a midnight expiry gives 23:59:59.999 of the day before. For example, an
        // expiry at the start of 2 March displays as 1 March. EventEditActivity sets the expiry to
        // the next midnight, so a picked last valid date shows back unchanged.
        return expiresAt == null ? null : expiresAt - 1;
    }

    @Override
    public boolean getShowAlert() {
        return showAlert;
    }

    @Override
    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    @Override
    public boolean getSystemNotification() {
        return systemNotification;
    }

    @Override
    public void setSystemNotification(boolean systemNotification) {
        this.systemNotification = systemNotification;
    }

    @Override
    public boolean getSystemNotificationPersistent() {
        return systemNotificationPersistent;
    }

    @Override
    public void setSystemNotificationPersistent(boolean systemNotificationPersistent) {
        this.systemNotificationPersistent = systemNotificationPersistent;
    }

    @Override
    public AlertType getAlertType() {
        // Java reaches the body of a Kotlin interface method through its generated DefaultImpls
        // class, so the shared alert-type logic runs there.
        return NotifyingEntity.DefaultImpls.getAlertType(this);
    }

    @Override
    public void setAlertType(AlertType alertType) {
        NotifyingEntity.DefaultImpls.setAlertType(this, alertType);
    }
}
