/*
 * Posts, refreshes and clears Android status-bar notifications for currencies and events, one per
 * entity, and handles the notification permission request. A single instance built on the
 * application context is obtained through getInstance. On Android O and later,
 * createNotificationChannel needs to have run before anything is posted, because both builders
 * post to the one channel id and the platform does not show a notification for a channel that does
 * not exist. Each show method builds a notification for every entity it is given. It asks the
 * caller's EntitiesNotificationState whether to post it again, then cancels the other active
 * notifications under that tag, so the status bar follows the list passed in.
 */
package com.obbevio.logbook.notifications

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.currency.Currency
import com.obbevio.logbook.currency.CurrencyListActivity
import com.obbevio.logbook.currency.CurrencyUtil
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.events.EventListActivity
import com.obbevio.logbook.events.EventUtil
import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

/** Singleton instance class for managing notifications and notification behaviour. */
class LogbookNotifications private constructor(private val context: Context) {

    /**
     * Created lazily on first use and then shared by every post and cancel call.
     */
    private val notificationManagerCompat by lazy { NotificationManagerCompat.from(context) }

    /**
     * Reads the live system setting on each access; on API 33 and later it is also false until
     * POST_NOTIFICATIONS has been granted.
     */
    val enabled get() = notificationManagerCompat.areNotificationsEnabled()

    /**
     * Returns true only when a permission request was started, and the caller should then expect
     * onRequestPermissionsResult with the same requestCode. Below API 33, or when notifications
     * are already enabled, nothing is asked and the result is false.
     */
    fun maybeRequestNotificationsPermission(activity: Activity, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 33 && !enabled) {
            // Here, the OS will request permission.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                requestCode
            )
            return true
        }
        return false
    }

    /**
     * True only if POST_NOTIFICATIONS is among the permissions and its matching grant result is
     * granted. The bounds check covers a grantResults array shorter than permissions, such as an
     * empty one from a cancelled request.
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return false // No notification permissions required.
        }
        val index = permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)
        return (index >= 0 && index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED)
    }

    fun showCurrencyNotifications(currencies: List<Currency>, notificationState: EntitiesNotificationState) {
        val currentNotificationIds = ArrayList<Int>()
        for (currency in currencies) {
            // Deriving the id from the entity id means a repeat call replaces the same status-bar
            // entry instead of adding one. Two currency ids with equal hashes would share one
            // entry.
            val notificationId = currency.id.hashCode()
            currentNotificationIds.add(notificationId)
            val notification = buildCurrencyNotification(notificationId, currency)
            // A notification is posted if the state has not seen this exact notification for the
            // currency yet. A persistent currency is posted on every call, which brings it back if
            // the user dismissed it.
            if (!notificationState.hasShownNotification(currency.id, notification) ||
                currency.systemNotificationPersistent
            ) {
                notificationState.setNotificationShown(currency.id, notification)
                notificationManagerCompat.notify(NOTIFICATION_TAG_CURRENCY, notificationId, notification)
                logv("Currency notification: ${notification.title} ($notificationId)")
            } else {
                logv("Won't notify again about:  ${currency.name} (${currency.id})")
            }
        }
        // Only ids collected in this pass survive. For example, a currency that dropped out of the
        // list has its notification removed here, and an empty list clears every currency
        // notification.
        cancelNotifications(NOTIFICATION_TAG_CURRENCY, currentNotificationIds)
    }

    private fun buildCurrencyNotification(notificationId: Int, currency: Currency): Notification {
        val actualCheck = CurrencyUtil.findPrimaryCurrencyCheck(currency.lastCheckResults)
        // With no primary check the status counts as 0, so the text falls through to the expiring
        // or near-limit wording.
        val status = actualCheck?.status ?: 0

        // Generate the notification content; status 1 means expired / over the limit.
        val contentText = when {
            // Type 0 uses expiry wording: expired when status is 1, otherwise the expiry date in
            // the device time zone, and "expiring soon" when no date is known. Every other type
            // uses limit wording.
            currency.type == 0 -> {
                when {
                    status == 1 -> context.getString(R.string.currency_notification_expired)
                    actualCheck?.expiresAt != null -> {
                        val dateStr = TimeUtil.formatShortDate(actualCheck.expiresAt, TimeZone.getDefault())
                        context.getString(R.string.currency_notification_expiring, dateStr)
                    }
                    else -> context.getString(R.string.currency_notification_expiring_soon)
                }
            }
            status == 1 -> context.getString(R.string.currency_over_limit_notification)
            else -> context.getString(R.string.currency_near_limit_notification)
        }

        val resultMainIntent = Intent(context, FlightListActivity::class.java)
        val resultBackIntent = Intent(context, CurrencyListActivity::class.java)
        // Using notificationId as the request code gives each currency its own PendingIntent.
        // Without it, every currency would share one, because the intents are identical and
        // FLAG_UPDATE_CURRENT would let the last one built win.
        val resultPendingIntent: PendingIntent = TaskStackBuilder.create(context).run {
            addNextIntent(resultMainIntent)
            addNextIntent(resultBackIntent)
            getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
        }

        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(currency.name)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true) // Notification alerts just once, when first made visible.
            .setAutoCancel(true) // Notification goes away when tapped.
            .setContentIntent(resultPendingIntent)
            .build()
    }

    /**
     * Follows the same post, skip and cancel cycle as the currency path. referenceTime only
     * chooses between the expired and expiring text.
     */
    fun showEventNotifications(events: List<Event>, referenceTime: Long, notificationState: EntitiesNotificationState) {
        val currentNotificationIds = ArrayList<Int>()
        for (event in events) {
            val notificationId = event.id.hashCode()
            currentNotificationIds.add(notificationId)
            val notification = buildEventNotification(notificationId, event, event.isExpired(referenceTime))
            if (!notificationState.hasShownNotification(event.id, notification) || event.systemNotificationPersistent) {
                notificationState.setNotificationShown(event.id, notification)
                notificationManagerCompat.notify(NOTIFICATION_TAG_EVENT, notificationId, notification)
                logv("Event notification: ${notification.title} ($notificationId)")
            } else {
                logv("Won't notify again about:  ${notification.title} (${event.id})")
            }
        }
        cancelNotifications(NOTIFICATION_TAG_EVENT, currentNotificationIds)
    }

    private fun buildEventNotification(notificationId: Int, event: Event, isExpired: Boolean): Notification {
        // Generate the notification content.
        val contentText = context.getString(
            if (isExpired) R.string.event_notification_expired else R.string.event_notification_expiring,
            TimeUtil.formatShortDate(Event.displayDate(event.expiresAt), TimeZone.getDefault())
        )

        val resultMainIntent = Intent(context, FlightListActivity::class.java)
        val resultBackIntent = Intent(context, EventListActivity::class.java)
        // Tapping opens the event list with the flight list beneath it, so Back returns to the
        // main screen.
        val resultPendingIntent: PendingIntent = TaskStackBuilder.create(context).run {
            addNextIntent(resultMainIntent)
            addNextIntent(resultBackIntent)
            getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
        }

        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(EventUtil.getDisplayName(context, event))
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true) // Notification alerts just once, when first made visible.
            .setAutoCancel(true) // Notification goes away when tapped.
            .setContentIntent(resultPendingIntent)
            .build()
    }

    /**
     * Below Android O there are no channels and nothing happens. Repeating the call with the same
     * id does not add a second channel.
     */
    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.notification_channel_name), importance
            )
            val manager = context.getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * An empty keep list makes each tag's cancel remove every active notification under that tag.
     */
    fun cancelAllNotifications() {
        cancelNotifications(NOTIFICATION_TAG_CURRENCY, emptyList())
        cancelNotifications(NOTIFICATION_TAG_EVENT, emptyList())
    }

    /**
     * Only the app's own active notifications are listed. Notifications under the other tag are
     * never touched, even when their ids match.
     */
    private fun cancelNotifications(tag: String, keepIds: List<Int>) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val activeNotifications = manager.activeNotifications.filter {
            it.tag == tag && !keepIds.contains(it.id)
        }
        for (old in activeNotifications) {
            notificationManagerCompat.cancel(tag, old.id)
            logv("Cancelled $tag notification ${old.id}")
        }
    }

    /**
     * Reads back the title set by the builder; used only in log messages.
     */
    private val Notification.title: String?
        get() = extras.getString(Notification.EXTRA_TITLE)

    companion object {
        private val NOTIFICATION_TAG_CURRENCY = "currency"
        private val NOTIFICATION_TAG_EVENT = "event"
        // Currency and event notifications both post to this one channel.
        private val CHANNEL_ID = "currency"

        private var instance: LogbookNotifications? = null

        // Synchronized so that concurrent first calls create only one instance. Keeping the
        // application context avoids holding on to a caller's activity.
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): LogbookNotifications {
            if (instance == null) {
                instance = LogbookNotifications(context.applicationContext)
            }
            return instance!!
        }

        private fun logv(msg: String) {
        }
    }
}
