package com.obbevio.logbook;

import android.content.Context;
import android.text.TextUtils;

import com.obbevio.logbook.util.RouteCalculator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Names the properties of a flight that can be totalled, filtered or printed, and reads their
 * values. Property keys:
 * <ul>
 * <li>durations: "duration:" + duration type, e.g. "duration:night+pic";</li>
 * <li>approaches: "approaches:" + approach type;</li>
 * <li>crew members: "crew:" + positions joined by ",";</li>
 * <li>custom fields: "custom:" + PropertyType raw value + ":" + field;</li>
 * <li>counts: the names in INTEGER_PROPERTIES, e.g. "takeoffsDay".</li>
 * </ul>
 */
public class FlightProperties {
    /**
     * Key kinds are told apart by these prefixes, so no name in INTEGER_PROPERTIES may start with
     * one of them.
     */
    private static final String DURATION_PREFIX = "duration:";
    private static final String APPROACHES_PREFIX = "approaches:";
    private static final String CREW_MEMBER_PREFIX = "crew:";
    private static final String CUSTOM_PREFIX = "custom:";

    public static final String FLIGHTS_COUNT = "flightsCount";
    public static final String TAKEOFFS_DAY = "takeoffsDay";
    public static final String TAKEOFFS_NIGHT = "takeoffsNight";
    public static final String LANDINGS_DAY = "landingsDay";
    public static final String LANDINGS_NIGHT = "landingsNight";
    public static final String AEROTOWS = "aerotows";
    public static final String GROUND_LAUNCHES = "groundLaunches";
    public static final String POWERED_LAUNCHES = "poweredLaunches";
    public static final String HOLDS = "holds";
    public static final String PASSENGERS = "passengers";
    public static final String DISTANCE = "distance";

    /** The count properties, each a whole number per flight. */
    public static final String[] INTEGER_PROPERTIES = { FLIGHTS_COUNT, TAKEOFFS_DAY, TAKEOFFS_NIGHT,
            LANDINGS_DAY, LANDINGS_NIGHT, AEROTOWS, GROUND_LAUNCHES, POWERED_LAUNCHES, HOLDS,
            PASSENGERS, DISTANCE };

    private final ApproachTypes mApproachTypes;
    private final RouteCalculator mRouteCalculator;

    private FlightProperties(Context context, boolean autoDistance) {
        mApproachTypes = ApproachTypes.getInstance(context);
        mRouteCalculator = autoDistance ? new RouteCalculator() : null;
    }

    public static FlightProperties getInstance(Context context) {
        return new FlightProperties(context, false);
    }

    /** Properties whose distance, when the flight has none, is the length of its route. */
    public static FlightProperties withAutoDistance(Context context) {
        return new FlightProperties(context, true);
    }

    public static String getDurationProperty(String durationType) {
        return DURATION_PREFIX + durationType;
    }

    public static boolean isDurationProperty(String property) {
        return property.startsWith(DURATION_PREFIX);
    }

    /**
     * The prefix's length is cut off whatever the key starts with, so callers check
     * isDurationProperty first.
     */
    public static String getDurationType(String durationProperty) {
        return durationProperty.substring(DURATION_PREFIX.length());
    }

    public static String getApproachesProperty(String approachType) {
        return APPROACHES_PREFIX + approachType;
    }

    /** The crew members holding any of the given positions. */
    public static String getCrewMemberProperty(String... positions) {
        return CREW_MEMBER_PREFIX + TextUtils.join(",", positions);
    }

    public static String getCustomProperty(PropertyType type, String field) {
        return CUSTOM_PREFIX + type.getRawValue() + ":" + field;
    }

    public static boolean isCustomProperty(String property) {
        return property.startsWith(CUSTOM_PREFIX);
    }

    /** {type raw value, field} of a custom property. */
    public static String[] getCustomPropertyTypeAndName(String customProperty) {
        // Only the first ':' after the prefix separates, so the type's raw value must hold no ':'
        // while the field may. For example, "custom:T:a:b" gives {"T", "a:b"}.
        String typeAndName = customProperty.substring(CUSTOM_PREFIX.length());
        // With no ':' left, separator is -1 and substring throws StringIndexOutOfBoundsException.
        int separator = typeAndName.indexOf(':');
        return new String[] { typeAndName.substring(0, separator), typeAndName.substring(separator + 1) };
    }

    /** "Name: 1.5" (the value without trailing zeros). */
    public String formatDecimalPropertyValue(String property, BigDecimal value) {
        // toPlainString avoids exponent form after stripping. For example, 1.50 prints "1.5" and
        // 100.0 prints "100", not "1E+2".
        return getPropertyName(property) + ": " + value.stripTrailingZeros().toPlainString();
    }

    /** "Name: 3", or just the name when value is null. */
    public String formatIntegerPropertyValue(String property, Integer value) {
        String name = getPropertyName(property);
        return value != null ? name + ": " + value : name;
    }

    /**
     * The flight's duration for a duration property, in milliseconds. With infer, a type the flight
     * doesn't log is worked out where the rest tells it: day is total less night, and a
     * combination type is its other component when one component covers the whole flight.
     */
    public long getDurationPropertyValue(String property, Flight flight, boolean infer) {
        return getDurationValue(getDurationType(property), flight, infer);
    }

    private long getDurationValue(String type, Flight flight, boolean infer) {
        // A type the flight logs is returned as logged. Inference only fills in types it lacks.
        if (flight.hasDuration(type) || !infer) {
            return flight.getDurationLength(type);
        }
        long total = flight.getDurationLength("total");
        // For example, total 3 h and night 1 h give day 2 h. Night above total gives 0, never a
        // negative time.
        if (type.equals("day")) {
            return Math.max(total - flight.getDurationLength("night"), 0);
        }
        // Components are inferred too, so a day component is first worked out from night.
        if (DurationTypes.isCombinationType(type)) {
            String[] components = DurationTypes.getCombinationTypeComponents(type);
            long first = getDurationValue(components[0], flight, true);
            long second = getDurationValue(components[1], flight, true);
            // If the first component covers the whole flight, the combination is all of the
            // second. When both equal the total, the second is returned.
            if (first == total) {
                return second;
            } else if (second == total) {
                return first;
            }
        }
        // A type that can't be worked out counts as 0, not a guess.
        return 0;
    }

    /** The flight's value for one of INTEGER_PROPERTIES. */
    public int getIntegerPropertyValue(String property, Flight flight) {
        switch (property) {
            case FLIGHTS_COUNT:
                // Each flight counts once, so summing over flights gives the number of flights.
                return 1;
            case TAKEOFFS_DAY:
                return flight.takeoffs_day;
            case TAKEOFFS_NIGHT:
                return flight.takeoffs_night;
            case LANDINGS_DAY:
                return flight.landings_day;
            case LANDINGS_NIGHT:
                return flight.landings_night;
            case AEROTOWS:
                return flight.aerotows;
            case GROUND_LAUNCHES:
                return flight.ground_launches;
            case POWERED_LAUNCHES:
                return flight.powered_launches;
            case HOLDS:
                return flight.holds;
            case PASSENGERS:
                return flight.passengers;
            case DISTANCE:
                // Only a zero logged distance is replaced, and only with auto distance. A route
                // the calculator can't measure (null) counts as 0.
                if (flight.distance == 0 && mRouteCalculator != null) {
                    Double distance = mRouteCalculator.calculateRouteDistance(flight);
                    // Rounded to the nearest whole number. For example, 152.6 becomes 153.
                    return distance != null ? (int) Math.round(distance) : 0;
                }
                return flight.distance;
            default:
                throw new IllegalArgumentException("Not an integer property: " + property);
        }
    }

    /**
     * The flight's number of approaches of the property's type. "_instrument" counts every
     * instrument approach, "_precision" and "_non_precision" the instrument ones of that kind.
     */
    public int getApproachesPropertyValue(String property, Flight flight) {
        // The property must start with APPROACHES_PREFIX.
        String type = property.substring(APPROACHES_PREFIX.length());
        int count = 0;
        try {
            JSONArray approaches = flight.getApproachesAsJson();
            for (int i = 0; i < approaches.length(); i++) {
                JSONObject approach = approaches.getJSONObject(i);
                if (isApproachOfType(approach.getString("type"), type)) {
                    // An entry without "count" adds nothing.
                    count += approach.optInt("count", 0);
                }
            }
        } catch (JSONException e) {
            // An entry without "type", or a malformed list, ends the loop here. Approaches counted
            // before the error are still returned.
            Log.w("Flight %d has unreadable approaches", flight.id);
        }
        return count;
    }

    private boolean isApproachOfType(String approachType, String type) {
        // The "_" names pick groups. Any other type matches only the approach type of exactly that
        // name.
        switch (type) {
            case "_instrument":
                return mApproachTypes.isInstrument(approachType);
            case "_precision":
                return mApproachTypes.isInstrument(approachType) && mApproachTypes.isPrecision(approachType);
            case "_non_precision":
                return mApproachTypes.isInstrument(approachType) && !mApproachTypes.isPrecision(approachType);
            default:
                return approachType.equals(type);
        }
    }

    /** A custom field's key is its name; other properties are shown by key. */
    private static String getPropertyName(String property) {
        // A count or duration key is shown as the key itself.
        return isCustomProperty(property) ? getCustomPropertyTypeAndName(property)[1] : property;
    }
}
