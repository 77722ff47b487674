package com.obbevio.logbook

/**
 * Robolectric gives each test a new application and data folder but keeps static fields, so the
 * app's singletons are dropped before each test.
 */
fun resetSingletons() {
    for (name in listOf("LogbookDbHelper", "util.DebugSettings", "DurationTypes", "ApproachTypes",
            "CrewPositions", "flights.customfields.CustomFields", "files.LogbookFiles",
            "notifications.LogbookNotifications", "currency.Currencies", "billing.LogbookBillingClient",
            "billing.LogbookPurchaseDb")) {
        // A class not in the app is skipped, so the list can name classes that some builds lack.
        val type = try {
            Class.forName("com.obbevio.logbook.$name")
        } catch (e: ClassNotFoundException) {
            continue
        }
        // An open SQLiteOpenHelper is closed before it is dropped, so the next test opens the new
        // data folder and not a stale database.
        for (field in type.declaredFields.filter { it.name == "sInstance" || it.name == "instance" }) {
            field.isAccessible = true
            (field.get(null) as? android.database.sqlite.SQLiteOpenHelper)?.close()
            field.set(null, null)
        }
    }
}
