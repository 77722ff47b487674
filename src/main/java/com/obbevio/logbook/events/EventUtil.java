package com.obbevio.logbook.events;

import android.content.Context;
import android.text.TextUtils;

import com.obbevio.logbook.R;

import java.util.Comparator;

/** Helpers for showing and ordering events. */
public class EventUtil {

    /** The event's description, or a stand-in name for an event with none. */
    public static String getDisplayName(Context context, Event event) {
        if (!TextUtils.isEmpty(event.description)) {
            return event.description;
        }
        return context.getString(R.string.event_no_description);
    }

    /**
     * Orders events by urgency at a reference time: expired ones first, then the ones within their
     * warning threshold, then the rest; within each group the one that expires first comes first,
     * and events that never expire come last.
     */
    public static class EventPriorityComparator implements Comparator<Event> {
        private final long mNow;

        public EventPriorityComparator(long now) {
            mNow = now;
        }

        private int rank(Event event) {
            if (event.isExpired(mNow)) {
                return 0;
            }
            return event.isWithinWarningThreshold(mNow) ? 1 : 2;
        }

        @Override
        public int compare(Event a, Event b) {
            int byRank = Integer.compare(rank(a), rank(b));
            if (byRank != 0) {
                return byRank;
            }
            long aExpires = a.expiresAt != null ? a.expiresAt : Long.MAX_VALUE;
            long bExpires = b.expiresAt != null ? b.expiresAt : Long.MAX_VALUE;
            return Long.compare(aExpires, bExpires);
        }
    }
}
