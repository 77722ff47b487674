package com.obbevio.logbook.billing;

import com.obbevio.logbook.util.RemoteConfig;
import com.obbevio.logbook.util.TimeUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Used to determine whether the app is on a temporary sale (e.g. for the holiday season)
 */
public class LogbookSale {

    /**
     * Determines window of time for sale of Logbook app, based on current system time and
     * whether remote config setting for sale is turned on.
     */
    public static boolean isActive() {
        // The date is evaluated in the device's default time zone, so the start and end of the
        // sale follow local midnight.
        final Calendar calendar = TimeUtil.createCalendar(
                System.currentTimeMillis(), TimeZone.getDefault()
        );
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The window runs from December 17 through January 1 inclusive. Outside it, the remote
        // config flag is not consulted.
        if ((month == Calendar.DECEMBER && day >= 17) || (month == Calendar.JANUARY && day == 1)) {
            return new RemoteConfig().isOnSale();
        }
        return false;
    }
}
