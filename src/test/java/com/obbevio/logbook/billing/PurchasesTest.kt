/*
 * Checks the purchase rules: a new install's 50-hour free trial as the launcher shows it, what
 * happens when no store is reachable, how logged time uses up the trial, how purchases the server
 * rejects are dropped, when a subscription counts as active, the debug scenario and the discount
 * code. productMessage reads the launcher's product notification, and idle runs the main looper so
 * queued results reach the screen. Each test starts from dropped singletons, so LogbookPurchaseDb
 * and LogbookBillingClient are made anew.
 */
package com.obbevio.logbook.billing

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.sync.Protos
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    @Before
    fun setUp() = resetSingletons()

    private fun launcher() = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()

    private fun productMessage(activity: FlightListActivity): String? {
        val notification = activity.findViewById<View>(R.id.product_notification)
        // Returns null when the notification is hidden, so a test can tell no message apart from
        // any text.
        return if (notification.visibility == View.VISIBLE)
            notification.findViewById<TextView>(R.id.notification_message).text.toString() else null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun newInstallIsInFreeTrialWith50HoursAndLauncherShowsIt() {
        val activity = launcher()
        assertTrue(LogbookPurchaseDb.getInstance(context).inFreeTrialWithTimeRemaining())
        assertEquals(context.getString(R.string.free_trial_time_left, "50:00"), productMessage(activity))
    }

    @Test
    fun buyingWithNoStoreShowsStoreUnavailableAndStaysInTrial() {
        val activity = launcher()
        // Lets work queued during launch finish before the notification is clicked.
        idle()
        activity.findViewById<View>(R.id.notification_message).performClick()
        idle()
        // With no store to connect to under Robolectric, the client ends in ERROR, the user sees
        // the store-unavailable toast and no purchase is stored.
        assertEquals(LogbookBillingClient.Status.ERROR, LogbookBillingClient.getInstance(context).status)
        assertEquals(context.getString(R.string.store_unavailable), ShadowToast.getTextOfLatestToast())
        assertNull(LogbookPurchaseDb.getInstance(context).findAppPurchase())
    }

    @Test
    fun loggingFlightTimeReducesHoursLeftAndPast50HoursNoNewFlightWithoutAppPurchase() {
        val activity = launcher()
        val db = LogbookPurchaseDb.getInstance(context)
        // Logging 1.5 hours leaves 50:00 - 1:30 = 48:30 of the trial.
        db.saveFreeTrial(db.freeTrial.afterLogging(hour * 3 / 2))
        idle()
        assertEquals(context.getString(R.string.free_trial_time_left, "48:30"), productMessage(activity))
        assertTrue(db.canUserLogNewFlight())

        // 48.5 more hours bring the total to 3/2 + 97/2 = 50 hours, the whole trial, so it ends.
        db.saveFreeTrial(db.freeTrial.afterLogging(hour * 97 / 2))
        idle()
        assertEquals(context.getString(R.string.free_trial_ended), productMessage(activity))
        // Kept where the keystore is missing: the plain fallback preferences, read anew.
        assertTrue(context.getSharedPreferences("logbook_purchases_fallback", 0).contains("freeTrial"))
        // Dropping the singletons makes the next getInstance read the trial from storage, not from
        // memory.
        resetSingletons()
        val reopened = LogbookPurchaseDb.getInstance(context)
        assertEquals(50 * hour, reopened.freeTrial.millisLogged)
        assertFalse(reopened.canUserLogNewFlight())
        // isSyncEnabled is true once the trial has ended, and false after the app purchase below.
        assertTrue(reopened.isSyncEnabled)

        val now = System.currentTimeMillis()
        reopened.savePurchase(LogbookPurchase(LogbookProduct.APP_STANDARD, now, "token", now))
        assertTrue(reopened.canUserLogNewFlight())
        assertFalse(reopened.isSyncEnabled)
    }

    @Test
    fun purchaseTheServerAnswersNotValidOrFailsIsNotStored() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // URL is set.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler runs on the server's thread, so the list of requests is guarded by its own
        // lock on both sides.
        server.createContext("/v1/validateGooglePlayPurchase") { exchange ->
            val request = Protos.ValidateGooglePlayPurchaseRequest.parseDelimitedFrom(exchange.requestBody)
            synchronized(received) { received.add("${request.sku} ${request.token}") }
            if (request.token == "broken") {
                // A length of -1 sends the 500 with no body; the 0 below starts a chunked body for
                // the reply that says not valid.
                exchange.sendResponseHeaders(500, -1)
            } else {
                exchange.sendResponseHeaders(200, 0)
                Protos.ValidateGooglePlayPurchaseResponse.newBuilder()
                        .setPurchaseStatus(Protos.PurchaseStatus.newBuilder().setIsValid(false))
                        .build().writeDelimitedTo(exchange.responseBody)
            }
            exchange.close()
        }
        server.start()
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("serverUrl", "http://127.0.0.1:${server.address.port}/").commit()
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            for (token in listOf("token-1", "broken")) {
                val purchase = Purchase("""{"productId":"app_standard","purchaseToken":"$token",
                        "purchaseTime":1700000000000,"purchaseState":0,"acknowledged":false}""", "")
                // Both purchases are reported as OK by the store, which leaves the verdict to the
                // server.
                LogbookBillingClient.getInstance(context).onPurchasesUpdated(ok, listOf(purchase))
            }
            // Validation runs off the main thread, so the loop idles the looper and sleeps in 20
            // ms steps until both log lines appear or 10 seconds pass.
            val deadline = System.nanoTime() + 10_000_000_000L
            fun logged(text: String) = ShadowLog.getLogsForTag("Logbook").any { text in it.msg }
            while (!(logged("failed validation") && logged("error 500")) && System.nanoTime() < deadline) {
                idle()
                Thread.sleep(20)
            }
            // The list is sorted because the two requests can reach the server in either order.
            assertEquals(listOf("app_standard broken", "app_standard token-1"), synchronized(received) { received.sorted() })
            assertTrue(logged("failed validation") && logged("error 500"))
            assertNull(LogbookPurchaseDb.getInstance(context).findAppPurchase())
        } finally {
            // Stopping in the finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun subscriptionPastExpiryAndGracePeriodIsNotActive() {
        val db = LogbookPurchaseDb.getInstance(context)
        val now = System.currentTimeMillis()
        val day = 24 * hour
        // Only the expiry and the end of the grace period vary; every other argument stays fixed.
        fun subscription(expiresAt: Long?, gracePeriodExpiresAt: Long?) = LogbookSubscription(
                LogbookProduct.Store.GOOGLE, LogbookProduct.SYNC_SUB_YEAR, now - 400 * day, now - 35 * day,
                "token", now, false, true, expiresAt, false, null, true, gracePeriodExpiresAt, null, false, now)
        db.savePurchase(LogbookPurchase(LogbookProduct.APP_STANDARD, now, "token", now))

        // Expired two days ago and out of grace since yesterday: not active, and sync is off even
        // though the app is bought.
        db.saveSubscription(subscription(now - 2 * day, now - day))
        assertFalse(db.hasActiveSyncSubscription())
        assertFalse(db.isSyncEnabled)

        // A grace period that ends tomorrow keeps the subscription active, and so does one with
        // neither date set.
        db.saveSubscription(subscription(now - 2 * day, now + day))
        assertTrue(db.hasActiveSyncSubscription())
        db.saveSubscription(subscription(null, null))
        assertTrue(db.hasActiveSyncSubscription())
    }

    @Test
    fun debugScenarioOnlyWhenDebugSettingsSelectsIt() {
        assertEquals(context.getString(R.string.free_trial_time_left, "50:00"), productMessage(launcher()))
        // The scenario is read from the debug_settings preferences; a second launcher in the same
        // test already shows the trial as 5:00.
        context.getSharedPreferences("debug_settings", 0).edit()
                .putString("purchases_scenario", PurchasesDebug.Scenario.FREE_TRIAL_LOW.name).commit()
        assertEquals(context.getString(R.string.free_trial_time_left, "5:00"), productMessage(launcher()))
    }

    @Test
    fun discountCodeIsTheSameTenLettersForDeviceUserAndProduct() {
        val product = LogbookProduct.APP_STANDARD_WITH_DISCOUNT
        val code = LogbookDiscountCode.generate("device-1", "user-1", product)
        // The code comes from the first 10 bytes of the SHA-256 of device, user and SKU joined
        // with "|". Each byte is read as 0 to 255 and taken modulo 23 to pick one of the 23
        // letters; for example, a byte of 0xFF gives 255 % 23 = 2, the letter C.
        val hash = MessageDigest.getInstance("SHA-256").digest("device-1|user-1|${product.sku}".toByteArray())
        val expected = (0 until 10).map { "ABCDEFGHJKLMNPQRTUVWXYZ"[(hash[it].toInt() and 0xff) % 23] }.joinToString("")
        assertEquals(expected, code)
        // The same inputs give the same code, and a different user gives another one.
        assertEquals(code, LogbookDiscountCode.generate("device-1", "user-1", product))
        assertNotEquals(code, LogbookDiscountCode.generate("device-1", "user-2", product))
    }
}
