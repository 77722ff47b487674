/*
 * Builds InAppAlert values from currencies and events, choosing the message by whether the entity
 * has already lapsed, and stores alert lists as a JSON array string. Currency alerts are tagged
 * "currency" and event alerts "events", each carrying the entity's ID.
 */
package com.obbevio.logbook.notifications

import android.content.Context
import com.obbevio.logbook.R
import com.obbevio.logbook.currency.Currency
import com.obbevio.logbook.currency.CurrencyUtil
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.events.EventUtil
import org.json.JSONArray

/**
 * Converts entities to alerts, and saves and loads to JSON
 */
object LogbookInAppAlerts {
	@JvmStatic
	fun buildCurrencyAlert(context: Context, currency: Currency): InAppAlert {

		val check = CurrencyUtil.findPrimaryCurrencyCheck(currency.lastCheckResults)
		// With no primary check found, status falls back to 0, which selects the "near" message.
		val status = when {
			check != null -> check.status
			else -> 0
		}

		// Status 1 means past expiry or past limit, depending on the currency type
		val resId = when (currency.type) {
			// Type 0 gets expiry wording; any other type gets limit wording.
			0 -> {
				when (status) {
					1 -> R.string.currency_alert_expired
					else -> R.string.currency_alert_near_expiration
				}
			}
			else -> {
				when (status) {
					1 -> R.string.currency_alert_over_limit
					else -> R.string.currency_alert_near_limit
				}
			}
		}

		return InAppAlert(
			currency.id,
			"currency",
			context.getString(resId, currency.name)
		)
	}

	@JvmStatic
	fun buildEventAlert(context: Context, event: Event, referenceTime: Long): InAppAlert {
		val resId = when (event.isExpired(referenceTime)) {
			true -> R.string.event_alert_expired
			else -> R.string.event_alert_near_expiration
		}

		return InAppAlert(
			event.id,
			"events",
			context.getString(resId, EventUtil.getDisplayName(context, event))
		)
	}

	@JvmStatic
	fun toJsonString(alerts: List<InAppAlert>): String? =
		if (alerts.isEmpty()) {
			null
		} else {
			JSONArray().apply {
				alerts.forEach { alert ->
					put(alert.jsonObject)
				}
			}.toString()
		}

	@JvmStatic
	fun fromJsonString(json: String?): List<InAppAlert> = json?.let {
		JSONArray(json).let { array ->
			(0 until array.length()).map {
				array.getJSONObject(it).let {
					InAppAlert(it)
				}
			}
		}
	} ?: listOf()
}
