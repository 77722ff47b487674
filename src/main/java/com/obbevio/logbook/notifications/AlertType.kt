/*
 * Maps each alert delivery choice to a localized label; displayNames builds those labels in enum
 * declaration order, so list positions match ordinal values.
 */
package com.obbevio.logbook.notifications

import android.content.Context
import com.obbevio.logbook.R

enum class AlertType {
	NOTIFICATIONS,
	NOTIFICATIONS_PERSISTENT,
	IN_APP_ONLY,
	NONE;

	fun displayName(ctx: Context, limitCurrency: Boolean = false): String = ctx.getString(when (this) {
		// Only NOTIFICATIONS has a separate limit-currency label; every other choice ignores
		// limitCurrency.
		NOTIFICATIONS -> if (limitCurrency) R.string.alert_type_notifications_limit else R.string.alert_type_notifications
		NOTIFICATIONS_PERSISTENT -> R.string.alert_type_notifications_persistent
		IN_APP_ONLY -> R.string.alert_type_notifications_in_app_only
		NONE -> R.string.alert_type_notifications_none
	})

	companion object {
		@JvmStatic
		@JvmOverloads
		fun displayNames(ctx: Context, limitCurrency: Boolean = false): Array<String> =
			values().map { it.displayName(ctx, limitCurrency) }.toTypedArray()
	}
}
