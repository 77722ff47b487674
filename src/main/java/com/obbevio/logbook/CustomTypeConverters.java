/*
 * Groups one array of converters per kind of custom type; each converter rewrites a single entity
 * and returns whether it changed it, with a null destination meaning the type is removed. Flights
 * carry durations in a map and approaches and crew in JSON arrays, while crew members carry one
 * default position, so each case edits a different structure.
 */
package com.obbevio.logbook;

import android.text.TextUtils;

import com.obbevio.logbook.util.EntityCustomTypeConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The converters that carry a renamed or removed custom duration type, approach type or crew
 * position into the entities that use it.
 */
public class CustomTypeConverters {
    private CustomTypeConverters() {
    }

    public static final EntityCustomTypeConverter[] DURATION_TYPE_CONVERTERS = {
            new EntityCustomTypeConverter<Flight>(Flight.TABLE, Flight.Columns.ALL, Flight.CONVERTER) {
                /** A duration moved onto a type the flight already logs replaces it. */
                @Override
                public boolean convertType(Flight flight, String srcType, String dstType) {
                    // Flights without the source type are left alone and reported unchanged.
                    if (!flight.durations.containsKey(srcType)) {
                        return false;
                    }
                    long length = flight.durations.remove(srcType);
                    // A null destination drops the duration; otherwise its length moves to the new
                    // type.
                    if (dstType != null) {
                        flight.setDuration(dstType, length);
                    }
                    return true;
                }
            }
    };

    public static final EntityCustomTypeConverter[] APPROACH_TYPE_CONVERTERS = {
            new EntityCustomTypeConverter<Flight>(Flight.TABLE, Flight.Columns.ALL, Flight.CONVERTER) {
                @Override
                public boolean convertType(Flight flight, String srcType, String dstType) {
                    try {
                        JSONArray approaches = convertJsonArray(flight.getApproachesAsJson(),
                                "type", srcType, dstType);
                        // Null means no approach had the source type, so the flight isn't
                        // rewritten.
                        if (approaches == null) {
                            return false;
                        }
                        flight.setApproaches(approaches);
                        return true;
                    } catch (JSONException e) {
                        Log.w("Flight %d has unreadable approaches", flight.id);
                        return false;
                    }
                }
            }
    };

    public static final EntityCustomTypeConverter[] CREW_POSITION_CONVERTERS = {
            new EntityCustomTypeConverter<Flight>(Flight.TABLE, Flight.Columns.ALL, Flight.CONVERTER) {
                @Override
                public boolean convertType(Flight flight, String srcType, String dstType) {
                    try {
                        JSONArray crew = convertJsonArray(flight.getCrewMembersAsJson(),
                                "position", srcType, dstType);
                        if (crew == null) {
                            return false;
                        }
                        // When removing the position leaves no crew, null is stored instead of an
                        // empty array.
                        flight.setCrewMembersFromString(crew.length() > 0 ? crew.toString() : null);
                        return true;
                    } catch (JSONException e) {
                        Log.w("Flight %d has unreadable crew members", flight.id);
                        return false;
                    }
                }
            },
            new EntityCustomTypeConverter<CrewMember>(CrewMember.TABLE, CrewMember.Columns.ALL, CrewMember.CONVERTER) {
                @Override
                public boolean convertType(CrewMember crewMember, String srcType, String dstType) {
                    // TextUtils.equals treats two nulls as equal, so a member with no default
                    // position matches only a null srcType.
                    if (!TextUtils.equals(crewMember.defaultPosition, srcType)) {
                        return false;
                    }
                    // A null dstType clears the default position.
                    crewMember.defaultPosition = dstType;
                    return true;
                }
            }
    };

    /**
     * Sets key to dstType in each element whose key is srcType, dropping those elements when dstType
     * is null. Returns the new array, or null when no element had srcType.
     */
    private static JSONArray convertJsonArray(JSONArray array, String key, String srcType,
                                              String dstType) throws JSONException {
        JSONArray converted = new JSONArray();
        boolean changed = false;
        for (int i = 0; i < array.length(); i++) {
            JSONObject element = array.getJSONObject(i);
            // optString with a null fallback gives null for elements without the key, and those
            // never match. Example: [{type: ils}, {type: x}] with srcType x and a null dstType
            // returns [{type: ils}]; with srcType y it returns null.
            if (srcType.equals(element.optString(key, null))) {
                changed = true;
                if (dstType == null) {
                    continue;
                }
                // Changes the element object taken from the input array, so the input array sees
                // the new type too.
                element.put(key, dstType);
            }
            converted.put(element);
        }
        return changed ? converted : null;
    }
}
