/*
 * Models one currency or limit and moves it between a database cursor, ContentValues, a Parcel and
 * the sync proto. Requirement groups and the last check results are held as object lists in memory
 * but stored as JSON text in single columns. getRequirementsJson and requirementGroupsFromJson,
 * along with CurrencyCheck's list helpers, convert between the two. Cursor reads go by fixed
 * indexes that start after the base entity's columns and must follow Columns.ALL. CONVERTER works
 * on raw cursors and protos without building a Currency, mapping null columns to empty proto
 * strings and back.
 */
package com.obbevio.logbook.currency;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obbevio.logbook.FlightProperties;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.PropertyType;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.TimePeriod;
import com.obbevio.logbook.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A currency (type 0: requirements to meet within a period, e.g. 3 landings in 90 days) or a
 * limit (other types). Its requirement groups are options: meeting any one keeps it current.
 */
public class Currency extends LogbookEntity {
    public static final String TABLE = "currency";

    /**
     * lastCheckedAt keeps this value until a check time is stored.
     */
    public static final long NEVER_CHECKED = 0;

    public static class Columns implements LogbookEntity.Columns {
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String FLIGHT_FILTER = "flight_filter";
        public static final String REQUIREMENTS = "requirements";
        public static final String WARNING_THRESHOLD = "warning_threshold";
        public static final String SHOW_ALERT = "show_alert";
        public static final String SYSTEM_NOTIFICATION = "system_notification";
        public static final String SYSTEM_NOTIFICATION_PERSISTENT = "system_notification_persistent";
        public static final String LAST_CHECK_RESULTS = "last_check_results";
        public static final String LAST_CHECKED_AT = "last_checked_at";
        public static final String TEMPLATE = "template";

        /**
         * The order here must match the INDEX_ constants below, which count up in the same order.
         */
        public static final String[] ALL = addColumns(NAME, TYPE, FLIGHT_FILTER, REQUIREMENTS,
                WARNING_THRESHOLD, SHOW_ALERT, SYSTEM_NOTIFICATION, SYSTEM_NOTIFICATION_PERSISTENT,
                LAST_CHECK_RESULTS, LAST_CHECKED_AT, TEMPLATE);
    }

    /**
     * Starts at 4, after the base entity's columns. Each INDEX_ takes the next number in
     * declaration order, so reordering these lines or Columns.ALL shifts every cursor read.
     */
    private static int sIndex = 4;
    private static final int INDEX_NAME = sIndex++;
    private static final int INDEX_TYPE = sIndex++;
    private static final int INDEX_FLIGHT_FILTER = sIndex++;
    private static final int INDEX_REQUIREMENTS = sIndex++;
    private static final int INDEX_WARNING_THRESHOLD = sIndex++;
    private static final int INDEX_SHOW_ALERT = sIndex++;
    private static final int INDEX_SYSTEM_NOTIFICATION = sIndex++;
    private static final int INDEX_SYSTEM_NOTIFICATION_PERSISTENT = sIndex++;
    private static final int INDEX_LAST_CHECK_RESULTS = sIndex++;
    private static final int INDEX_LAST_CHECKED_AT = sIndex++;
    private static final int INDEX_TEMPLATE = sIndex++;

    /** A flight property (FlightProperties key) and the count, or duration in millis, it needs. */
    public static class Requirement {
        public String property;
        public long value;

        public Requirement(String property, long value) {
            this.property = property;
            this.value = value;
        }
    }

    /** Requirements to meet within a period before the check time. */
    public static class RequirementGroup {
        public TimePeriod period;
        public final List<Requirement> requirements = new ArrayList<>();

        public RequirementGroup(TimePeriod period) {
            this.period = period;
        }
    }

    public String name;
    public int type;
    /** The aircraft the flights must be in, as JSON: category, class, typeForRating. */
    public String flightFilter;
    /**
     * Starts empty and stays empty when the requirements column is null or its JSON can't be read
     * in the cursor constructor.
     */
    private List<RequirementGroup> mRequirementGroups = new ArrayList<>();
    /** Days before the currency lapses that it starts to alert. */
    public int warningThreshold;
    public boolean showAlert;
    public boolean systemNotification;
    public boolean systemNotificationPersistent;
    /**
     * Null when no results are stored or they could not be read.
     */
    private List<CurrencyCheck> mLastCheckResults;
    public long lastCheckedAt = NEVER_CHECKED;
    public String template;

    public Currency() {
    }

    public Currency(Cursor c) {
        super(c);
        name = c.getString(INDEX_NAME);
        type = c.getInt(INDEX_TYPE);
        flightFilter = c.getString(INDEX_FLIGHT_FILTER);
        warningThreshold = c.getInt(INDEX_WARNING_THRESHOLD);
        showAlert = c.getInt(INDEX_SHOW_ALERT) != 0;
        systemNotification = c.getInt(INDEX_SYSTEM_NOTIFICATION) != 0;
        systemNotificationPersistent = c.getInt(INDEX_SYSTEM_NOTIFICATION_PERSISTENT) != 0;
        lastCheckedAt = c.getLong(INDEX_LAST_CHECKED_AT);
        template = c.getString(INDEX_TEMPLATE);
        // Requirements are parsed first. If they fail, the results are not read at all and stay
        // null, while the groups keep their empty initial list. The error is logged rather than
        // thrown, so the row still becomes a Currency.
        try {
            mRequirementGroups = requirementGroupsFromJson(c.getString(INDEX_REQUIREMENTS));
            String results = c.getString(INDEX_LAST_CHECK_RESULTS);
            mLastCheckResults = results != null ? CurrencyCheck.listFromJson(new JSONArray(results)) : null;
        } catch (JSONException e) {
            Log.w("Currency %d has unreadable requirements or results", id);
        }
    }

    /** Renames a custom field in the requirements; whether any requirement named it. */
    public boolean replaceCustomField(String field, String newField) {
        // Only custom properties are examined, and every matching requirement in every group is
        // renamed. The type part is kept, so an INT field renamed from a to b stays INT. The
        // change lives in memory until populateContentValues writes it.
        boolean replaced = false;
        for (RequirementGroup group : mRequirementGroups) {
            for (Requirement r : group.requirements) {
                if (FlightProperties.isCustomProperty(r.property)) {
                    String[] typeAndName = FlightProperties.getCustomPropertyTypeAndName(r.property);
                    if (typeAndName[1].equals(field)) {
                        r.property = FlightProperties.getCustomProperty(PropertyType.forRawValue(typeAndName[0]), newField);
                        replaced = true;
                    }
                }
            }
        }
        return replaced;
    }

    /** Types are 0, a currency, and 1, a limit; the checker treats any other type as a limit. */
    public static int normalizeType(int type) {
        // 0 stays 0 and every other value becomes 1; for example, 2 and -1 both give 1.
        return type == 0 ? 0 : 1;
    }

    /** The flight filter as JSON; an empty object (all flights) when there is none. */
    public JSONObject getFlightFilterJson() throws JSONException {
        return new JSONObject(flightFilter != null ? flightFilter : "{}");
    }

    public void setFlightFilterString(String s) {
        flightFilter = s;
    }

    /** The requirement groups as stored in the requirements column. */
    public JSONArray getRequirementGroupsJson() throws JSONException {
        // Goes through getRequirementsJson, so it reflects the current in-memory groups rather
        // than the text last read from the column.
        return new JSONArray(getRequirementsJson());
    }

    public void setRequirementGroupsString(String s) throws JSONException {
        // Parsing finishes before the assignment, so bad JSON throws and leaves the old groups in
        // place; a null string gives an empty list.
        mRequirementGroups = requirementGroupsFromJson(s);
    }

    public void setLastCheckResultsString(String s) throws JSONException {
        mLastCheckResults = CurrencyCheck.listFromJson(new JSONArray(s));
    }

    public List<RequirementGroup> getRequirementGroups() {
        // Returns the live list, so changes made through it are stored by the next
        // populateContentValues or writeToParcel.
        return mRequirementGroups;
    }

    public List<CurrencyCheck> getLastCheckResults() {
        return mLastCheckResults;
    }

    public void setLastCheckResults(List<CurrencyCheck> results) {
        mLastCheckResults = results;
    }

    public JSONArray getLastCheckResultsJson() {
        return mLastCheckResults != null ? CurrencyCheck.listToJson(mLastCheckResults) : null;
    }

    /**
     * Produces an array of {amount, unit, requirements: [{property, value}]}, or "[]" when there
     * are no groups. Every key is a literal, so the checked exception from put is turned into an
     * unchecked one instead of being declared.
     */
    public String getRequirementsJson() {
        JSONArray groups = new JSONArray();
        try {
            for (RequirementGroup group : mRequirementGroups) {
                JSONArray requirements = new JSONArray();
                for (Requirement r : group.requirements) {
                    requirements.put(new JSONObject().put("property", r.property).put("value", r.value));
                }
                groups.put(new JSONObject()
                        .put("amount", group.period.getAmount())
                        .put("unit", group.period.getUnit())
                        .put("requirements", requirements));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return groups.toString();
    }

    private static List<RequirementGroup> requirementGroupsFromJson(String json) throws JSONException {
        List<RequirementGroup> groups = new ArrayList<>();
        // A null column means no groups. A missing key or wrong type throws and drops all the
        // groups, not just the bad one.
        JSONArray array = new JSONArray(json != null ? json : "[]");
        for (int i = 0; i < array.length(); i++) {
            JSONObject g = array.getJSONObject(i);
            RequirementGroup group = new RequirementGroup(new TimePeriod(g.getInt("amount"), g.getInt("unit")));
            JSONArray requirements = g.getJSONArray("requirements");
            for (int j = 0; j < requirements.length(); j++) {
                JSONObject r = requirements.getJSONObject(j);
                group.requirements.add(new Requirement(r.getString("property"), r.getLong("value")));
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Writes only the results and check time, which lets a check save just these two columns;
     * populateContentValues also calls it.
     */
    public void populateCheckResultsContentValues(ContentValues values) {
        JSONArray results = getLastCheckResultsJson();
        values.put(Columns.LAST_CHECK_RESULTS, results != null ? results.toString() : null);
        values.put(Columns.LAST_CHECKED_AT, lastCheckedAt);
    }

    /**
     * Used for sync. The last check results and the last checked time go neither into the proto
     * nor back into the columns.
     */
    public static final MultiConverter<Currency, Protos.Currency> CONVERTER = new MultiConverter<Currency, Protos.Currency>() {
        @Override
        public void populateContentValues(Protos.Currency p, ContentValues values) {
            populateMetadataContentValues(p.getMetadata(), values);
            values.put(Columns.NAME, p.getName());
            values.put(Columns.TYPE, p.getType());
            // Proto string fields can't hold null, so an empty string stands for a null column
            // here, and nullToEmpty in toProto reverses it.
            values.put(Columns.FLIGHT_FILTER, Util.emptyToNull(p.getFlightFilter()));
            values.put(Columns.REQUIREMENTS, Util.emptyToNull(p.getRequirements()));
            values.put(Columns.WARNING_THRESHOLD, p.getWarningThreshold());
            values.put(Columns.SHOW_ALERT, p.getShowAlert());
            values.put(Columns.SYSTEM_NOTIFICATION, p.getSystemNotification());
            values.put(Columns.SYSTEM_NOTIFICATION_PERSISTENT, p.getSystemNotificationPersistent());
            values.put(Columns.TEMPLATE, Util.emptyToNull(p.getTemplate()));
        }

        @Override
        public Protos.Currency toProto(Cursor c) {
            return Protos.Currency.newBuilder()
                    .setMetadata(buildMetadataProto(c))
                    .setName(Util.nullToEmpty(c.getString(INDEX_NAME)))
                    .setType(c.getInt(INDEX_TYPE))
                    .setFlightFilter(Util.nullToEmpty(c.getString(INDEX_FLIGHT_FILTER)))
                    .setRequirements(Util.nullToEmpty(c.getString(INDEX_REQUIREMENTS)))
                    .setWarningThreshold(c.getInt(INDEX_WARNING_THRESHOLD))
                    .setShowAlert(c.getInt(INDEX_SHOW_ALERT) != 0)
                    .setSystemNotification(c.getInt(INDEX_SYSTEM_NOTIFICATION) != 0)
                    .setSystemNotificationPersistent(c.getInt(INDEX_SYSTEM_NOTIFICATION_PERSISTENT) != 0)
                    .setTemplate(Util.nullToEmpty(c.getString(INDEX_TEMPLATE)))
                    .build();
        }

        @Override
        public Currency toEntity(Cursor c) {
            return new Currency(c);
        }
    };

    /**
     * Reads one length-delimited Currency message from a stream.
     */
    public static final ProtoParser<Protos.Currency> PROTO_PARSER = Protos.Currency::parseDelimitedFrom;

    public static List<Currency> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        // The base entity's columns are written first, then this entity's own columns.
        super.populateContentValues(values);
        values.put(Columns.NAME, name);
        values.put(Columns.TYPE, type);
        values.put(Columns.FLIGHT_FILTER, flightFilter);
        // Requirements are rebuilt from the in-memory groups on every save, so edits made through
        // getRequirementGroups are stored.
        values.put(Columns.REQUIREMENTS, getRequirementsJson());
        values.put(Columns.WARNING_THRESHOLD, warningThreshold);
        values.put(Columns.SHOW_ALERT, showAlert);
        values.put(Columns.SYSTEM_NOTIFICATION, systemNotification);
        values.put(Columns.SYSTEM_NOTIFICATION_PERSISTENT, systemNotificationPersistent);
        values.put(Columns.TEMPLATE, template);
        populateCheckResultsContentValues(values);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: name, type, filter, requirements,
     * results, threshold, the three flags, check time, template. Unlike the cursor constructor,
     * bad JSON here throws.
     */
    protected Currency(Parcel in) {
        super(in);
        name = in.readString();
        type = in.readInt();
        flightFilter = in.readString();
        try {
            mRequirementGroups = requirementGroupsFromJson(in.readString());
            String results = in.readString();
            mLastCheckResults = results != null ? CurrencyCheck.listFromJson(new JSONArray(results)) : null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        warningThreshold = in.readInt();
        showAlert = in.readInt() != 0;
        systemNotification = in.readInt() != 0;
        systemNotificationPersistent = in.readInt() != 0;
        lastCheckedAt = in.readLong();
        template = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(flightFilter);
        dest.writeString(getRequirementsJson());
        JSONArray results = getLastCheckResultsJson();
        // A null results list is written as a null string, so the Parcel constructor restores null
        // rather than an empty list.
        dest.writeString(results != null ? results.toString() : null);
        dest.writeInt(warningThreshold);
        dest.writeInt(showAlert ? 1 : 0);
        dest.writeInt(systemNotification ? 1 : 0);
        dest.writeInt(systemNotificationPersistent ? 1 : 0);
        dest.writeLong(lastCheckedAt);
        dest.writeString(template);
    }

    public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    @Override
    public String toString() {
        // Returns the name, which is null for a new Currency that was never named.
        return name;
    }
}
