package com.obbevio.logbook.util;

import android.location.Location;

import com.obbevio.logbook.Flight;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.airports.Airport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Distances along a flight's route (from airport, waypoint airports as [{"code","type"}], to
 * airport), in nautical miles. Only airports given by coordinates (code type LATLNG) can be placed
 * yet: any other airport makes the answer null, as does a route with an unknown airport.
 */
public class RouteCalculator {
    /**
     * Location.distanceTo answers meters, so dividing by 1852 gives nautical miles, e.g. 3704 m is
     * 2 NM.
     */
    private static final double METERS_PER_NAUTICAL_MILE = 1852;

    /** The farthest any landing (waypoints and destination) is from the origin, or null. */
    public Double calculateMaxLandingDistanceFromOrigin(Flight flight) {
        List<Location> route = getRoute(flight);
        if (route == null) {
            return null;
        }
        // A non-null route always holds at least the origin and the destination, so index 0 exists
        // and the sublist below is never empty.
        Location origin = route.get(0);
        double max = 0;
        for (Location landing : route.subList(1, route.size())) {
            max = Math.max(max, origin.distanceTo(landing) / METERS_PER_NAUTICAL_MILE);
        }
        return max;
    }

    /** The length of the route, leg by leg, or null. */
    public Double calculateRouteDistance(Flight flight) {
        List<Location> route = getRoute(flight);
        if (route == null) {
            return null;
        }
        double distance = 0;
        // Sums each consecutive pair, so a route A, B, A counts both legs, while the largest
        // distance from the origin counts one.
        for (int i = 1; i < route.size(); i++) {
            distance += route.get(i - 1).distanceTo(route.get(i)) / METERS_PER_NAUTICAL_MILE;
        }
        return distance;
    }

    /** The locations from origin to destination, or null if any is missing or unknown. */
    private static List<Location> getRoute(Flight flight) {
        List<Location> route = new ArrayList<>();
        if (!addLocation(route, flight.from_airport, flight.from_airport_code_type)) {
            return null;
        }
        try {
            JSONArray waypoints = flight.getWaypointAirportsAsJson();
            for (int i = 0; i < waypoints.length(); i++) {
                JSONObject waypoint = waypoints.getJSONObject(i);
                // optString with a null fallback gives null for a missing key, which addLocation
                // rejects.
                if (!addLocation(route, waypoint.optString("code", null),
                        waypoint.optString("type", null))) {
                    return null;
                }
            }
        } catch (JSONException e) {
            // One unreadable waypoint makes the whole route unknown rather than being skipped.
            Log.w("Flight %d has unreadable waypoints", flight.id);
            return null;
        }
        if (!addLocation(route, flight.to_airport, flight.to_airport_code_type)) {
            return null;
        }
        return route;
    }

    private static boolean addLocation(List<Location> route, String code, String codeType) {
        // The type is compared by enum name, so a null or any other type string fails here without
        // an exception.
        if (code == null || !Airport.CodeType.LATLNG.name().equals(codeType)) {
            return false;
        }
        Location location = Airport.Code.getLocationFromLatLngCode(code);
        if (location == null) {
            return false;
        }
        route.add(location);
        return true;
    }
}
