package com.obbevio.logbook;

import android.content.Context;

/**
 * The app's usage events. This build has no analytics service, so each event's name goes to the
 * app's log.
 */
public final class LogbookAnalytics {
    private LogbookAnalytics() {
    }

    /** An event, known by its name. */
    public abstract static class Event {
        private final String mName;

        /**
         * The name is all an event carries. Each subclass fixes one name in lower snake case.
         */
        protected Event(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /** An off-airport location (coordinates) was picked as an airport. */
    public static class OffAirportLocationEvent extends Event {
        public OffAirportLocationEvent() {
            super("off_airport_location");
        }
    }

    /** The current airport was found from the device's location. */
    public static class AirportLocatedEvent extends Event {
        public AirportLocatedEvent() {
            super("airport_located");
        }
    }

    /** The user saved an airport of their own. */
    public static class AirportAddNewEvent extends Event {
        public AirportAddNewEvent() {
            super("airport_add_new");
        }
    }

    /** The user saved an edit of a bundled airport. */
    public static class AirportEditBundledEvent extends Event {
        public AirportEditBundledEvent() {
            super("airport_edit_bundled");
        }
    }

    /** Encrypted shared preferences could not be opened, so plain ones are used. */
    public static class EncryptedSharedPrefsError extends Event {
        public EncryptedSharedPrefsError() {
            super("encrypted_shared_prefs_error");
        }
    }

    /**
     * Nothing is sent anywhere. The event only appears in the log, at info level under the app's
     * tag.
     */
    public static void logEvent(Context context, Event event) {
        Log.i("Analytics event: %s", event.getName());
    }
}
