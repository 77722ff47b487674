/*
 * Remembers, per entity ID, when a notification was last shown and its title-plus-text, so callers
 * can skip reposting identical content. Callers check hasShownNotification before posting and
 * record the post with setNotificationShown; remove forgets an entity. The whole map round-trips
 * through a JSON object keyed by ID strings via toJsonString and fromJsonString.
 */
package com.obbevio.logbook.notifications

import android.app.Notification
import com.obbevio.logbook.util.TimeUtil
import org.json.JSONObject

class EntitiesNotificationState {
	private val notifications = mutableMapOf<Long, NotificationShown>()

	fun hasShownNotification(id: Long, notification: Notification): Boolean {
		val notificationShown = notifications[id]
		// An unknown ID yields null, which never equals the built string, so the result is true
		// only when the stored text matches exactly.
		return notificationShown?.text == getText(notification)
	}

	/**
	 * @param shownAt When the notification was shown, or current time if unspecified
	 */
	fun setNotificationShown(id: Long, notification: Notification, shownAt: Long = System.currentTimeMillis()) {
		notifications[id] = NotificationShown(shownAt, getText(notification))
	}

	/**
	 * A missing title or text becomes empty, so title "A" with no text gives "A|".
	 */
	private fun getText(notification: Notification) = notification.extras.getString(Notification.EXTRA_TITLE, "") + "|" + notification.extras.getString(Notification.EXTRA_TEXT, "")

	/**
	 * @param id The ID of e.g. currency or event
	 * @return boolean Returns true if and only if there was an entry with that ID and it has been removed
	 */
	fun remove(id: Long): Boolean = null !== notifications.remove(id)

	override fun equals(other: Any?): Boolean = other is EntitiesNotificationState && notifications == other.notifications

	override fun hashCode(): Int = notifications.hashCode()

	fun shownAtDebugText(id: Long): String {
		val shownAt = notifications[id]?.shownAt
		return if (null != shownAt) "Notified at: " + TimeUtil.formatTimeDebug(shownAt) else "Never notified (since it became current)"
	}

	fun toJsonString(): String? =
		if (notifications.isEmpty())
			/**
			 * Nothing tracked is stored as null rather than an empty JSON object.
			 */
			null
		else
			JSONObject().apply {
				// IDs are sorted as strings to fix the insertion order, so 10 comes before 9.
				notifications.keys.sortedBy { it.toString() }.forEach {
					put(it.toString(), notifications[it]!!.jsonObject)
				}
			}.toString()

	private data class NotificationShown(val shownAt: Long, val text: String) {
		constructor(jsonObject: JSONObject) :
				this(
					jsonObject.getLong(JSON_SHOWN_AT),
					jsonObject.getString(JSON_TEXT)
				)

		val jsonObject: JSONObject get() =
			JSONObject()
				.put(JSON_SHOWN_AT, shownAt)
				.put(JSON_TEXT, text)

		companion object {
			private const val JSON_SHOWN_AT = "shownAt"
			private const val JSON_TEXT = "text"
		}
	}

	companion object {
		@JvmStatic
		fun fromJsonString(json: String?) = EntitiesNotificationState().apply {
			json?.let {
				val jsonObject = JSONObject(json)
				jsonObject.keys().forEach { id ->
					notifications[id.toLong()] = NotificationShown(jsonObject.getJSONObject(id))
				}
			}
		}
	}
}
