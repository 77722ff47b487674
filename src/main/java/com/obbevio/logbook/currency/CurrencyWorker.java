/*
 * Checks aviation currency in the background with WorkManager and refreshes the currency and event
 * alerts and notifications built from the results. Static entry points decide whether saved
 * results are stale and enqueue a one-time or daily periodic request whose input Data carries the
 * reference time, the save flag and an optional currency id. doWork reads that input, runs a
 * CurrencyChecker for each selected currency, saves the results guarded by the currency's
 * modified_at, then rebuilds the alerts, requests a sync and broadcasts the outcome. When nothing
 * is stale, alerts are rebuilt straight from the saved results without running the worker.
 */
package com.obbevio.logbook.currency;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obbevio.logbook.DurationTypes;
import com.obbevio.logbook.FlightProperties;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookDbHelper;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.Totals;
import com.obbevio.logbook.events.Event;
import com.obbevio.logbook.events.EventUtil;
import com.obbevio.logbook.notifications.EntitiesNotificationState;
import com.obbevio.logbook.notifications.LogbookInAppAlerts;
import com.obbevio.logbook.notifications.LogbookNotifications;
import com.obbevio.logbook.sync.SyncService;
import com.obbevio.logbook.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class CurrencyWorker extends Worker {
   /**
    * Sentinel passed as the currency id, and used as the default when the input has no "_id",
    * meaning every currency is checked.
    */
   static final long CHECK_ALL_CURRENCY = -1;

   static final String EXTRA_REFERENCE_TIME = "checkReferenceTime";

   static final String EXTRA_SAVE_RESULTS = "saveResults";

   private static final String TAG = "currencyTag";
   private static final String UNIQUE_NAME = "currency";

   private static final String PERIODIC_UNIQUE_NAME = UNIQUE_NAME + "Periodic";

   /**
    * How long saved check results stay valid before currency is checked
    * again, in milliseconds.
    */
   private static final long CURRENCY_CHECK_RESULTS_TTL = 3600000;

   private static final boolean LOGV = false;

   /**
    * Runs on the caller's thread. Either enqueues a full saved check, whose worker rebuilds alerts
    * and events afterwards, or rebuilds both at once from the saved results.
    */
   public static void refreshAllCurrency(Context context) {
      List<Currency> allCurrencies = Currency.listFromAndClose(
            LogbookProvider.getAllCurrencies(context));
      if (isCurrencyCheckNeeded(context, allCurrencies)) {
         checkAllCurrency(context);
      } else {
         updateCurrencyAlerts(context, allCurrencies);
         checkEvents(context, TimeUtil.getNowMillis());
      }
   }

   public static boolean isCurrencyCheckNeeded(Context context) {
      List<Currency> allCurrencies = Currency.listFromAndClose(
            LogbookProvider.getAllCurrencies(context));
      return isCurrencyCheckNeeded(context, allCurrencies);
   }

   /**
    * Returns true as soon as one currency needs a fresh check. An empty list returns false, so no
    * work is enqueued when there is nothing to check.
    */
   public static boolean isCurrencyCheckNeeded(Context context,
                                               List<Currency> currencies) {
      if (currencies.size() == 0) {
         return false;
      }
      final long now = System.currentTimeMillis();
      LogbookDbHelper dbHelper = LogbookDbHelper.getInstance(context);
      // Each entity type counts as changed at the later of its last modification and last
      // deletion, so removing a flight also makes results stale.
      long flightsModifiedAt = Math.max(
            dbHelper.getEntityTypeLastModifiedAt("flights"),
            dbHelper.getEntityTypeLastDeletedAt("flights"));
      long aircraftModelsModifiedAt = Math.max(
            dbHelper.getEntityTypeLastModifiedAt("aircraft_models"),
            dbHelper.getEntityTypeLastDeletedAt("aircraft_models"));
      long eventsModifiedAt = Math.max(
            dbHelper.getEntityTypeLastModifiedAt("events"),
            dbHelper.getEntityTypeLastDeletedAt("events"));
      // Checked in order per currency: never checked or no saved results, then flights or aircraft
      // models changed after the currency's modified_at, then events, then result age. For
      // example, results saved at 10:00:00 are stale at 11:00:01, because 3,600,001 ms exceeds the
      // TTL.
      for (Currency currency : currencies) {
         // Only groups with event property requirements are looked at, and the comparison does not
         // depend on the group, so one such group is enough to make a currency stale once events
         // changed after it.
         if (currency.lastCheckedAt == Currency.NEVER_CHECKED
               || currency.getLastCheckResults() == null) {
            // Never checked currency
            return true;
         } else if (currency.modified_at < flightsModifiedAt ||
               currency.modified_at < aircraftModelsModifiedAt) {
            // Flights or aircraft-models modified since currency last modified
            return true;
         } else if (eventsModifiedAt != -1
               // Event modifications only matter for currencies with
               // event property requirements
               && currency.getRequirementGroups()
               .stream()
               .filter(CurrencyChecker::hasEventPropertyRequirements)
               .anyMatch(g -> currency.modified_at < eventsModifiedAt)) {
            // Events modified since currency last modified
            return true;
         } else if (now - currency.lastCheckedAt
               > CURRENCY_CHECK_RESULTS_TTL) {
            // Check results are older than their TTL
            return true;
         }
      }
      // All currencies passed every test, so the saved results are still used.
      return false;
   }

   /**
    * Always saves results and uses the current time as the reference.
    */
   public static void checkAllCurrency(Context context) {
      enqueueCurrencyCheck(context, TimeUtil.getNowMillis(), true,
            CHECK_ALL_CURRENCY);
   }

   public static void checkCurrency(Context context, long referenceTime,
                                    boolean saveResults, long currencyId) {

      enqueueCurrencyCheck(context, referenceTime, saveResults, currencyId);
   }

   /**
    * Runs every 24 hours, first after one hour, with no reference time in its input, so doWork
    * falls back to the time the work actually runs. KEEP leaves an existing schedule untouched, so
    * calling this repeatedly does not reset the period.
    */
   public static void enqueuePeriodicCurrencyCheck(Context context) {
      Data inputData = new Data.Builder()
            .putBoolean(EXTRA_SAVE_RESULTS, true)
            .build();
      final PeriodicWorkRequest workRequest =
            new PeriodicWorkRequest.Builder(CurrencyWorker.class,
                  24, TimeUnit.HOURS)
                  .setInitialDelay(1, TimeUnit.HOURS)
                  .addTag(TAG)
                  .setInputData(inputData)
                  .build();
      WorkManager.getInstance(context).enqueueUniquePeriodicWork(PERIODIC_UNIQUE_NAME,
            ExistingPeriodicWorkPolicy.KEEP, workRequest);
   }

   /**
    * All one-time checks share one unique name. With APPEND_OR_REPLACE a new request runs after
    * any pending one instead of cancelling it, so checks run one at a time in enqueue order.
    */
   private static void enqueueCurrencyCheck(Context context, long referenceTime,
                                            boolean saveResults, long currencyId) {
      Data inputData = new Data.Builder()
            .putLong(EXTRA_REFERENCE_TIME, referenceTime)
            .putBoolean(EXTRA_SAVE_RESULTS, saveResults)
            .putLong("_id", currencyId)
            .build();
      final OneTimeWorkRequest workRequest =
            new OneTimeWorkRequest.Builder(CurrencyWorker.class)
                  .addTag(TAG)
                  .setInputData(inputData)
                  .build();
      WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);
   }

   public CurrencyWorker(Context context, WorkerParameters params) {
      super(context, params);
   }

   /**
    * Failures are logged and broadcast instead of being returned, so WorkManager always records
    * success and never retries a failed check.
    */
   @NonNull
   @Override
   public Result doWork() {
      Context context = getApplicationContext();
      try {
         long referenceTime = getInputData().getLong(EXTRA_REFERENCE_TIME,
               TimeUtil.getNowMillis());
         // Defaults to saving, which the periodic request relies on together with the missing id
         // meaning all currencies.
         boolean saveResults = getInputData().getBoolean(EXTRA_SAVE_RESULTS, true);
         long currencyId = getInputData().getLong("_id", CHECK_ALL_CURRENCY);
         checkCurrency(referenceTime, saveResults, currencyId);
         // Event alerts are rebuilt only for saved checks, so preview checks with other reference
         // times leave them as they are.
         if (saveResults) {
            checkEvents(context, referenceTime);
         }
      } catch (Exception e) {
         Log.e("CurrencyWorker: Could not check currency", e);
         CurrencyListener.broadcastCurrencyCheckError(context, e);
      }
      return Result.success();
   }

   private void checkCurrency(long referenceTime, boolean saveResults,
                              long currencyId) {
      final Context context = getApplicationContext();
      // A reference time equal to -1 stops the run with a warning before anything is loaded.
      if (referenceTime == CHECK_ALL_CURRENCY) {
         Log.w("CurrencyWorker: referenceTime not set");
         return;
      }
      final FlightProperties props = FlightProperties.withAutoDistance(context);
      final DurationTypes durationTypes = DurationTypes.getInstance(context);
      final TimeZone tz = TimeZone.getDefault();
      final Settings.DurationFormat durFormat =
            new Settings(context).getDurationFormat();
      final List<Currency> allCurrencies = Currency.listFromAndClose(
            LogbookProvider.getAllCurrencies(context));
      final List<Currency> currenciesToUpdate;
      // For a single id, anything other than exactly one match, such as a deleted currency, stops
      // the run before checking or broadcasting.
      if (currencyId == CHECK_ALL_CURRENCY) {
         currenciesToUpdate = allCurrencies;
      } else {
         currenciesToUpdate = allCurrencies.stream()
               .filter(c -> c.id == currencyId).collect(Collectors.toList());
         if (currenciesToUpdate.size() != 1) {
            Log.w("Could not find currency with id: %d", currencyId);
            return;
         }
      }
      // After the loop this holds the results of the last currency evaluated, which for a
      // single-id check are that currency's results.
      List<CurrencyCheck> lastCheckResults = null;
      for (Currency currency : currenciesToUpdate) {
         try {
            // A new calculator is built for each currency rather than shared across checkers.
            Totals.Calculator calculator = new Totals.Calculator(props,
                  durationTypes, durFormat, true);
            final CurrencyChecker checker = new CurrencyChecker(context,
                  currency, referenceTime, tz, calculator);
            lastCheckResults = checker.evaluate();
            if (saveResults) {
               currency.setLastCheckResults(lastCheckResults);
               currency.lastCheckedAt = referenceTime;
               // A false return means the row changed while the check ran, so the stale results
               // are dropped and only a warning is logged.
               if (!saveCheckResults(currency)) {
                  Log.w("Could not save new check results for currency '%s'",
                        currency);
               }
            }
         } catch (Exception e) {
            // Wrapping stops the loop, so later currencies go unchecked and alerts are not
            // rebuilt. doWork catches it and broadcasts the error.
            throw new RuntimeException(
                  String.format("Error checking currency '%s': %s", currency.name,
                        e.getMessage()));
         }
      }
      // Alerts use the full list, so currencies not rechecked keep contributing their earlier
      // saved results.
      if (saveResults) {
         updateCurrencyAlerts(context, allCurrencies);
         SyncService.requestSync(context);
      }
      CurrencyListener.broadcastCurrencyChecked(context, currencyId,
            referenceTime, lastCheckResults);
   }

   /**
    * Acts as an optimistic lock: the update matches only while modified_at still equals the value
    * read before checking.
    */
   private boolean saveCheckResults(Currency currency) {
      ContentValues values = new ContentValues();
      currency.populateCheckResultsContentValues(values);
      // Only update if the currency was not modified in the meantime
      int updated = getApplicationContext()
            .getContentResolver()
            .update(LogbookProvider.getCurrencyUri(currency.id),
                  values,
                  "modified_at=?",
                  new String[]{String.valueOf(currency.modified_at)});
      return updated > 0;
   }

   /**
    * Alerts are built from each currency's primary check. Status 2 outside the warning threshold
    * clears that currency's notification state, and any other non-zero status is alerted when
    * showAlert is set.
    */
   private static void updateCurrencyAlerts(Context context,
                                            List<Currency> allCurrencies) {

      Settings settings = new Settings(context);
      EntitiesNotificationState notifications =
            settings.getCurrencyNotifications();
      List<Currency> toAlert = new ArrayList<>();
      for (Currency currency : allCurrencies) {
         CurrencyCheck primaryCheck = CurrencyUtil.findPrimaryCurrencyCheck(
               currency.getLastCheckResults());
         if (primaryCheck != null) {
            int status = primaryCheck.getStatus();
            boolean withinWarningThreshold =
                  CurrencyUtil.isWithinWarningThreshold(currency, primaryCheck,
                        currency.lastCheckedAt);
            if (status == 2
                  && !withinWarningThreshold) {
               notifications.remove(currency.id);
            } else if (status != 0 &&
                  currency.showAlert) {
               toAlert.add(currency);
            }
         }
      }
      // Sorted before mapping, so in-app alerts and system notifications keep priority order.
      Collections.sort(toAlert, CurrencyUtil.CURRENCY_PRIORITY_COMPARATOR);
      settings.setCurrencyAlerts(toAlert.stream()
            .map(c -> LogbookInAppAlerts.buildCurrencyAlert(context, c))
            .collect(Collectors.toList()));
      LogbookNotifications notificationManager = LogbookNotifications.getInstance(context);
      if (notificationManager.getEnabled()) {
         notificationManager.showCurrencyNotifications(toAlert.stream()
               .filter(c -> c.systemNotification)
               .collect(Collectors.toList()), notifications);
         // The notification state is written back only when notifications are enabled and it
         // changed, so removals made above are not stored while notifications are off.
         if (!notifications.equals(settings.getCurrencyNotifications())) {
            settings.setCurrencyNotifications(notifications);
         }
      }
   }

   private static void checkEvents(Context context, long now) {
      // Archived events are excluded by the query and never get alerts or state changes.
      List<Event> events = Event.listFromAndClose(context
            .getContentResolver()
            .query(LogbookProvider.getEventsUri(), Event.Columns.ALL,
                  "archived IS NOT 1", null, null));
      updateEventAlerts(context, events, now);
   }

   /**
    * Mirrors the currency alert flow, using the event's expiry and warning threshold at the given
    * time instead of check results.
    */
   private static void updateEventAlerts(Context context, List<Event> allEvents,
                                         long now) {

      Settings settings = new Settings(context);
      EntitiesNotificationState notifications = settings.getEventNotifications();
      List<Event> toAlert = new ArrayList<>();
      for (Event event : allEvents) {
         // Events that are expired or within their threshold but have showAlert off are skipped,
         // and their notification state is kept.
         if (event.isExpired(now) || event.isWithinWarningThreshold(now)) {
            if (event.showAlert) {
               toAlert.add(event);
            }
         } else {
            // Only events outside both windows lose their notification entry.
            notifications.remove(event.id);
         }
      }
      Collections.sort(toAlert, new EventUtil.EventPriorityComparator(now));
      settings.setEventAlerts(toAlert.stream()
            .map(e -> LogbookInAppAlerts.buildEventAlert(context, e, now))
            .collect(Collectors.toList()));
      LogbookNotifications notificationManager =
            LogbookNotifications.getInstance(context);
      // Events are passed to the notification manager only when notifications are enabled, and
      // only those with systemNotification set.
      if (notificationManager.getEnabled()) {
         notificationManager.showEventNotifications(toAlert.stream()
               .filter(e -> e.systemNotification)
               .collect(Collectors.toList()), now, notifications);
         if (!notifications.equals(settings.getEventNotifications())) {
            settings.setEventNotifications(notifications);
         }
      }
   }
}
