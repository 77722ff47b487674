/*
 * Finds the airport at the device's position and passes it to a listener. start tries, in order,
 * debug overrides, an airport id cached in Settings and the last known GPS fix, and only then
 * requests live GPS and network updates. Every fix runs through updateLocation, which drops stale
 * or imprecise fixes, stops all listening and looks up the airport. A timeout removes the GPS
 * listener after two minutes, stop removes both listeners and the timeout, and invalidateCache
 * makes the next start search anew.
 */
package com.obbevio.logbook.airports;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.util.DebugSettings;

public class CurrentAirportLocator {
    private static final boolean LOGV = false;

    public static interface CurrentAirportListener {
        public void onLocationFound(Airport airport);
    }

    /**
     * A fix whose reported accuracy radius exceeds this is ignored; fixes without an accuracy
     * value pass.
     */
    private static final int MAX_LOCATION_ACCURACY_METERS = 1600; // 1600 meters about 1 mile
    /**
     * Fixes older than this, measured from Location.getTime() to now, are ignored. For example, a
     * fix taken 90,000 ms ago fails the 60,000 ms limit.
     */
    public static final int MAX_LOCATION_AGE_MS = 1 * 60 * 1000; // 1 minute

    private static final int LOCATION_UPDATE_MIN_TIME_MS = 500; // .5 s
    private static final int LOCATION_UPDATE_MIN_DISTANCE_METERS = 50; // 50 m

    /**
     * When this runs out, only the GPS listener is removed; a network listener keeps running until
     * stop.
     */
    private static final int GPS_LOCATION_UPDATES_TIMEOUT_MS = 120 * 1000; // 2 min
    private static final long NO_CURRENT_AIRPORT = 0;

    private final Context mContext;
    private final Settings mSettings;
    private final LocationManager mLocationManager;
    private final AirportsDb mAirportsDb;
    private Handler mTimeoutHandler;
    private Runnable mTimeoutTask;
    /**
     * Non-null while a provider is being listened to; start checks these to refuse a second
     * concurrent start.
     */
    private LocationListener mNetworkLocationListener;
    private LocationListener mGpsLocationListener;
    private CurrentAirportListener mCurrentAirportListener;

    public CurrentAirportLocator(Context context, LocationManager locationManager, AirportsDb airportsDb) {
        mContext = context;
        mSettings = new Settings(context);
        mLocationManager = locationManager;
        mAirportsDb = airportsDb;
    }

    /**
     * If it's likely a location can be found, requests location updates and returns true.
     * Otherwise, returns false and onLocationFound will not be called.
     */
    public boolean start(CurrentAirportListener currentAirportListener) {
        // These checks come before the null check below, so a null listener returns false instead
        // of throwing when detection is off or permission is missing.
        if (!mSettings.isLocationDetectionEnabled()) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (mGpsLocationListener != null || mNetworkLocationListener != null) {
            Log.w("Locator already started");
            return false;
        }

        if (currentAirportListener == null) {
            throw new NullPointerException("CurrentAirportListener cannot be null");
        }
        mCurrentAirportListener = currentAirportListener;

        // DEBUG: Check for airport code override before anything else.
        String currentAirport = DebugSettings.getInstance(mContext).getCurrentAirport();
        if (currentAirport != null) {
            // The override is read as an ICAO code. A match is reported without caching, so it
            // never replaces the stored current airport.
            Airport airport = mAirportsDb.fetchAirportByCode(Airport.Code.newInstance(currentAirport, Airport.CodeType.ICAO));
            if (airport != null) {
                onLocationFound(airport, false);
                return true;
            }
        }

        // DEBUG: Check for location override.
        Location location = DebugSettings.getInstance(mContext).getCurrentLocation();
        // A debug location goes through the same age and accuracy checks as a real fix. If it
        // fails, the search falls through to the cached id.
        if (location != null && updateLocation(location)) {
            return true;
        }

        // If we've done this recently, don't do it again.
        long pastCurrentAirportId = mSettings.getCurrentAirportId();
        // -1 means no cached result. 0 replays an earlier finding of no airport by passing null to
        // the listener. Any other id is looked up, and if that row is gone the search continues to
        // a fresh fix.
        if (pastCurrentAirportId != -1) {
            if (pastCurrentAirportId == NO_CURRENT_AIRPORT) {
                onLocationFound(null, false);
                return true;
            }
            Airport pastCurrentAirport = mAirportsDb.fetchAirportById(pastCurrentAirportId);
            if (pastCurrentAirport != null) {
                onLocationFound(pastCurrentAirport, false);
                return true;
            }
            Log.w("Could not find cached current airport with id: [%d]", pastCurrentAirportId);
        }

        // If there's something already cached, use that.
        Location cachedLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (updateLocation(cachedLocation)) {
            return true;
        }

        // Retrieve a new fix.
        boolean requestingLocation = false;
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestingLocation = true;
            mGpsLocationListener = new MyLocationListener();
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    LOCATION_UPDATE_MIN_TIME_MS,
                    LOCATION_UPDATE_MIN_DISTANCE_METERS,
                    mGpsLocationListener
            );
        }
        // If neither provider is enabled, nothing was requested, and start returns false without
        // creating the timeout.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            requestingLocation = true;
            mNetworkLocationListener = new MyLocationListener();
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    LOCATION_UPDATE_MIN_TIME_MS,
                    LOCATION_UPDATE_MIN_DISTANCE_METERS,
                    mNetworkLocationListener
            );
        } else if (!requestingLocation) {
            return false;
        }

        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one.
        mTimeoutHandler = new Handler();
        mTimeoutTask = new Runnable() {
            @Override
            public void run() {
                Log.w(String.format("Could not find current location after %d seconds; cancelling GPS updates...", GPS_LOCATION_UPDATES_TIMEOUT_MS / 1000));
                stopGpsListener();
            }
        };
        mTimeoutHandler.postDelayed(mTimeoutTask, GPS_LOCATION_UPDATES_TIMEOUT_MS);

        return true;
    }

    private boolean updateLocation(Location newLocation) {
        if (newLocation == null) {
            return false;
        }

        // Age compares wall-clock time with the fix timestamp, so a fix stamped in the future
        // gives a negative age and passes.
        long age = System.currentTimeMillis() - newLocation.getTime();
        if (age > MAX_LOCATION_AGE_MS) {
            return false;
        }
        if (newLocation.hasAccuracy() && newLocation.getAccuracy() > MAX_LOCATION_ACCURACY_METERS) {
            return false;
        }

        // Listening stops before the lookup, so no more fixes are requested once one has been
        // accepted.
        stop();
        Airport airport = mAirportsDb.fetchAirportAt(newLocation);
        // Only a matched airport is cached. A location with no airport is wrapped in an Airport
        // built from the raw location and reported uncached, so the next start searches again.
        if (airport != null) {
            onLocationFound(airport, true);
        } else {
            onLocationFound(new Airport(newLocation), false);
        }
        return true;
    }

    /**
     * Caching writes the airport id, or NO_CURRENT_AIRPORT for null, so later starts can skip the
     * location lookup.
     */
    private void onLocationFound(Airport airport, boolean cache) {
        if (cache) {
            long currentAirportId = airport != null ? airport.id : NO_CURRENT_AIRPORT;
            mSettings.setCurrentAirportId(currentAirportId);
        }

        mCurrentAirportListener.onLocationFound(airport);
    }

    public void stop() {
        stopGpsListener();
        stopNetworkListener();

        if (mTimeoutTask != null) {
            mTimeoutHandler.removeCallbacks(mTimeoutTask);
        }
    }

    private void stopGpsListener() {
        if (mGpsLocationListener != null) {
            mLocationManager.removeUpdates(mGpsLocationListener);
            mGpsLocationListener = null;
        }
    }

    private void stopNetworkListener() {
        if (mNetworkLocationListener != null) {
            mLocationManager.removeUpdates(mNetworkLocationListener);
            mNetworkLocationListener = null;
        }
    }

    /**
     * Setting -1 makes the next start skip the cached-id step and look for a fresh location.
     */
    public void invalidateCache() {
        mSettings.setCurrentAirportId(-1);
    }

    /**
     * Both providers use this listener type. Every update feeds updateLocation, and status and
     * provider changes are ignored.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
