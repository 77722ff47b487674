/*
 * Adds up flight values by property name: a Totals holds two maps, one summing durations in
 * milliseconds and one summing integer counts, and reads a missing key as 0. Calculator fills one
 * Totals as flights are passed to addFlight one at a time. For each flight it totals every
 * configured duration type plus any type the flight itself records. It then totals the pairings of
 * the types the flight logged time in, and finally the integer properties, approach counts and
 * whole-number custom fields. Durations are rounded per flight before being added, and getTotals
 * hands back the same Totals object that later addFlight calls keep changing.
 */
package com.obbevio.logbook;

import com.obbevio.logbook.flights.customfields.FlightCustomFieldValue;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sums of flight properties (FlightProperties keys): durations in milliseconds, and counts.
 */
public class Totals {
    /**
     * Durations and counts are kept in separate maps, so the same key can hold a long duration and
     * an int count without one overwriting the other.
     */
    private final Map<String, Long> mDurations = new HashMap<>();
    private final Map<String, Integer> mCounts = new HashMap<>();

    public void addDuration(String property, long millis) {
        Long total = mDurations.get(property);
        // A key seen for the first time starts from 0; each later call adds to the stored sum.
        mDurations.put(property, (total != null ? total : 0) + millis);
    }

    public void add(String property, int count) {
        Integer total = mCounts.get(property);
        mCounts.put(property, (total != null ? total : 0) + count);
    }

    /** The total of a duration property in milliseconds, 0 if nothing was added. */
    public long getDurationTotal(String property) {
        Long total = mDurations.get(property);
        return total != null ? total : 0;
    }

    /** The total of a count property, 0 if nothing was added. */
    public int getTotal(String property) {
        Integer total = mCounts.get(property);
        return total != null ? total : 0;
    }

    /**
     * Totals flights: every duration type (and any other type a flight logs), the combinations
     * of the types each flight has, the counts, the approaches of every type and the
     * whole-number custom fields. Each flight's durations are
     * first rounded as the duration format shows them, so the totals match the rows.
     */
    public static class Calculator {
        private final FlightProperties mProperties;
        private final DurationTypes mDurationTypes;
        private final Settings.DurationFormat mDurationFormat;
        private final boolean mInferDurations;
        private final Totals mTotals = new Totals();

        public Calculator(FlightProperties properties, DurationTypes durationTypes,
                          Settings.DurationFormat durationFormat, boolean inferDurations) {
            mProperties = properties;
            mDurationTypes = durationTypes;
            mDurationFormat = durationFormat;
            mInferDurations = inferDurations;
        }

        public void addFlight(Flight flight) {
            // The LinkedHashSet puts the configured types first, in their order, and appends the
            // flight's own types without duplicates, so a type that is both configured and logged
            // is totalled once.
            Set<String> types = new LinkedHashSet<>(mDurationTypes.getAllTypes());
            types.addAll(flight.durations.keySet());
            List<String> loggedTypes = new ArrayList<>();
            for (String type : types) {
                long millis = addDuration(flight, type);
                // Every type is added to the totals, even at 0, but only types with time on this
                // flight that are not already combinations go on to be paired below.
                if (millis > 0 && !DurationTypes.isCombinationType(type)) {
                    loggedTypes.add(type);
                }
            }
            // Combinations of the types the flight has, both ways round ("night+pic", "pic+night").
            for (String first : loggedTypes) {
                for (String second : loggedTypes) {
                    String combination = DurationTypes.getCombinationType(first, second);
                    // Pairing a type with itself is skipped, and so is a combination already in
                    // types, because the first loop has already totalled it. For logged night and
                    // pic, both night+pic and pic+night are added, unless either one is a
                    // configured type.
                    if (!first.equals(second) && !types.contains(combination)) {
                        addDuration(flight, combination);
                    }
                }
            }
            // Every integer property is added for each flight, so each one gets a total even when
            // it is 0.
            for (String property : FlightProperties.INTEGER_PROPERTIES) {
                mTotals.add(property, mProperties.getIntegerPropertyValue(property, flight));
            }
            for (String property : getApproachesProperties(flight)) {
                mTotals.add(property, mProperties.getApproachesPropertyValue(property, flight));
            }
            for (Map.Entry<String, FlightCustomFieldValue> field :
                    flight.customFields.getAllNonEmpty().entrySet()) {
                if (field.getValue() instanceof FlightCustomFieldValue.IntValue) {
                    mTotals.add(FlightProperties.getCustomProperty(PropertyType.INT, field.getKey()),
                            ((FlightCustomFieldValue.IntValue) field.getValue()).getValue());
                }
            }
        }

        /**
         * Adds the rounded value but returns the raw millis, which addFlight uses to decide
         * whether a type was logged. For example, 20000 ms rounds to 0 in the total, yet it still
         * counts as logged because 20000 > 0.
         */
        private long addDuration(Flight flight, String type) {
            String property = FlightProperties.getDurationProperty(type);
            long millis = mProperties.getDurationPropertyValue(property, flight, mInferDurations);
            mTotals.addDuration(property, round(millis));
            return millis;
        }

        public Totals getTotals() {
            return mTotals;
        }

        private Set<String> getApproachesProperties(Flight flight) {
            Set<String> properties = new LinkedHashSet<>();
            // These three approach properties are totalled for every flight; types read from the
            // flight's approaches are added after them, with the set removing repeats.
            for (String type : new String[] { "_instrument", "_precision", "_non_precision" }) {
                properties.add(FlightProperties.getApproachesProperty(type));
            }
            try {
                JSONArray approaches = flight.getApproachesAsJson();
                for (int i = 0; i < approaches.length(); i++) {
                    properties.add(FlightProperties.getApproachesProperty(
                            approaches.getJSONObject(i).getString("type")));
                }
            } catch (JSONException e) {
                // If the approaches JSON can't be read, the types read before the failure stay in
                // the set, and the three general properties are still totalled.
                Log.w("Flight %d has unreadable approaches", flight.id);
            }
            return properties;
        }

        private long round(long millis) {
            // HOURS_TENTHS rounds to units of 6 minutes, a tenth of an hour, and every other
            // format rounds to whole minutes. Under tenths, 9 minutes is 540000/360000 = 1.5
            // units, which Math.round takes up to 2, giving 12 minutes; 8 minutes is 1.33 units,
            // which becomes 6 minutes.
            long unit = mDurationFormat == Settings.DurationFormat.HOURS_TENTHS ? 6 * 60000 : 60000;
            return Math.round((double) millis / unit) * unit;
        }
    }
}
