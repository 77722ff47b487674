/*
 * Runs sync end to end under Robolectric against an in-process SyncServer, playing two devices in
 * one process by moving the database, the files folder and the shared preferences into a temp
 * folder and back. setUp resets the singletons and the signed-in user, starts the server and
 * points the serverUrl preference at its port. signInAndSync walks the UI from the launcher's
 * drawer to the sign-in dialog, then drains WorkManager with runWork. switchBack takes the map
 * that switchToNewDevice returned, and needs that call to have come first. Both devices share one
 * attachment folder, so a file uploaded by one is there for the other to download.
 */
package com.obbevio.logbook.sync

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.SyncStatusActivityBinding
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.resetSingletons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import syncserver.SyncServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own stash
     * folder.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val server = SyncServer(0)
    private val stash = Files.createTempDirectory("device").toFile()

    @Before
    fun setUp() {
        resetSingletons()
        FirebaseAuth.getInstance().signOut()
        // switchToNewDevice leaves this id alone, so both devices in a test have the same one.
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1")
        // SyncWorker keeps the server address of the first sync for the rest of the process.
        SyncWorker::class.java.getDeclaredField("sServerUrl").apply { isAccessible = true }.set(null, null)
        // FirebaseStorage reads this property, so each test gets a fresh attachment store that
        // both of its devices share.
        System.setProperty("logbook.storage.dir", Files.createTempDirectory("storage").toString())
        server.start()
        // Set only after start, because the server's port is known only then.
        setServerPort(server.port)
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * commit writes at once, unlike apply, so the URL is stored before any sync reads it.
     */
    private fun setServerPort(port: Int) = PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("serverUrl", "http://127.0.0.1:$port/").commit()

    /** Runs queued work, the file sync's coroutines included, until none is left. */
    private fun runWork() {
        val wm = WorkManager.getInstance(context)
        // Gives up after 200 rounds of about 20 ms without failing, and leaves unfinished work to
        // show up as a failed assertion. With nothing queued, all is true on the empty list, so it
        // returns in the first round.
        repeat(200) {
            // Runs what was posted to the main thread, so work results reach the screen.
            shadowOf(Looper.getMainLooper()).idle()
            val infos = wm.getWorkInfosByTag("syncTag").get() + wm.getWorkInfosByTag("fileSyncTag").get()
            if (infos.all { it.state.isFinished }) return
            Thread.sleep(20)
        }
    }

    /** From the launcher's drawer to the sync screen. */
    private fun openSyncScreen(): SyncStatusActivityBinding {
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        // Finds the row by its label; first throws if no row reads as the sync string.
        val row = (0 until drawer.adapter.count).first { drawer.adapter.getItem(it).toString() == context.getString(R.string.sync) }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        // Robolectric records the intent without starting anything, so the sync screen is built
        // here from that intent.
        val activity = Robolectric.buildActivity(SyncStatusActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        return SyncStatusActivityBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /** Signs in from the sync screen, which then syncs. */
    private fun signInAndSync(email: String = "pilot@example.com"): SyncStatusActivityBinding {
        val views = openSyncScreen()
        views.signIn.performClick()
        // Expects the sign-in button to have opened an AlertDialog; any other dialog fails the
        // cast.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(email)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runWork()
        return views
    }

    /**
     * Depth-first, in child order, so the first EditText in the dialog gets the e-mail.
     */
    private fun findEditText(view: View): EditText? = view as? EditText
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEditText(g.getChildAt(it)) } }

    /** Puts this device's logbook, attachments and settings aside, leaving a new device. */
    private fun switchToNewDevice(): Map<String, Map<String, *>> {
        resetSingletons()
        // A file that doesn't exist is skipped; the journal moves with its database.
        for (name in listOf("logbook.db", "logbook.db-journal")) {
            context.getDatabasePath(name).takeIf { it.exists() }?.renameTo(File(stash, name))
        }
        File(context.filesDir, "files").renameTo(File(stash, "files"))
        // Snapshots every preference file, then clears it, so the new device starts with none of
        // the old settings.
        val prefs = prefsNames().associateWith { name ->
            val p = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            p.all.also { p.edit().clear().commit() }
        }
        // Clearing the preferences removed serverUrl as well, so it is put back.
        setServerPort(server.port)
        return prefs
    }

    /** Drops the new device's data and brings back the one put aside. */
    private fun switchBack(prefs: Map<String, Map<String, *>>) {
        resetSingletons()
        // The new device's database is dropped before the old one is moved back into its place.
        context.getDatabasePath("logbook.db").delete()
        File(stash, "logbook.db").renameTo(context.getDatabasePath("logbook.db"))
        File(context.filesDir, "files").deleteRecursively()
        File(stash, "files").renameTo(File(context.filesDir, "files"))
        for ((name, values) in prefs) {
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear()
            // The when has no else, so any value of another type is left out when restoring.
            for ((key, value) in values) when (value) {
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            }
            editor.commit()
        }
    }

    /**
     * A missing shared_prefs folder gives null from list, which becomes an empty list.
     */
    private fun prefsNames() = File(context.dataDir, "shared_prefs").list().orEmpty().map { it.removeSuffix(".xml") }

    private fun addFlight(number: String) = LogbookProvider.insert(context, LogbookProvider.getFlightsUri(),
        Flight().apply { date = System.currentTimeMillis(); flight_number = number })

    private fun routes(): List<String?> = LogbookDbHelper.getInstance(context).readableDatabase
        .rawQuery("SELECT flight_number FROM flights", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun flightAddedOnOneDeviceAppearsOnTheOtherAfterItsSync() {
        addFlight("N1")
        val views = signInAndSync()
        assertEquals("pilot@example.com", views.userEmail.text.toString())
        assertTrue(views.syncStatus.text.startsWith("Last synced"))

        // The second device starts empty and gets N1 only by signing in with the same address.
        switchToNewDevice()
        assertEquals(listOf<String>(), routes())
        signInAndSync()
        assertEquals(listOf("N1"), routes())
    }

    @Test
    fun deletionOnOneDeviceReachesTheOther() {
        // parseId takes the new row's id from the last segment of the returned URI.
        val id = android.content.ContentUris.parseId(addFlight("N1")!!)
        signInAndSync()
        val deviceA = switchToNewDevice()
        signInAndSync()
        // The deletion happens on the second device, which then syncs it up.
        context.contentResolver.delete(LogbookProvider.getFlightsUri(id), null, null)
        openSyncScreen().syncAction.performClick()
        runWork()

        switchBack(deviceA)
        // The first device keeps N1 until it syncs itself.
        assertEquals(listOf("N1"), routes())
        openSyncScreen().syncAction.performClick()
        runWork()
        assertEquals(listOf<String>(), routes())
    }

    @Test
    fun photoUploadsFromOneDeviceAndDownloadsToTheOther() {
        val files = LogbookFiles.getInstance(context)
        val photo = files.newFile().apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val file = files.insertDraftFile("photo", "flights/1", "image/jpeg", photo)
        // Only a file marked for upload is sent; the explicit sync after sign-in uploads it.
        files.setNeedToUpload(file.id)
        signInAndSync().syncAction.performClick()
        runWork()
        assertEquals(FileSyncStatus.SYNCED, files.findFile(file.id)!!.fileSyncStatus)

        switchToNewDevice()
        val views = signInAndSync()
        // The new device reads the file by the same id and expects the bytes 1, 2, 3 fetched from
        // the shared store.
        assertTrue(LogbookFiles.getInstance(context).fileForId(file.id).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        assertEquals("Attachments synced", views.deviceSyncStatus.text.toString())
    }

    @Test
    fun withNoSignedInUserNothingSyncs() {
        addFlight("N1")
        val views = openSyncScreen()
        assertFalse(views.syncAction.isEnabled)
        // Expects -1 from autoSync with nobody signed in, and no sync run.
        assertEquals(-1, SyncService.autoSync(context))
        runWork()
        assertEquals(context.getString(R.string.sync_not_signed_in), views.syncStatus.text.toString())
        assertEquals(0L, com.obbevio.logbook.Settings(context).lastSyncAt)
    }

    @Test
    fun aBuyerWithoutASubscriptionDoesNotSync() {
        // With this scenario, sign-in still succeeds, but the sub-status shows and lastSyncAt
        // stays 0.
        context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit().putString("purchases_scenario", "APP_PURCHASED").commit()
        val views = signInAndSync()
        assertEquals(View.VISIBLE, views.syncSubStatus.visibility)
        assertEquals(0L, com.obbevio.logbook.Settings(context).lastSyncAt)
    }

    @Test
    fun serverThatIsDownGivesTheConnectionErrorOnTheStatusScreen() {
        // Binds a free port and closes it at once, so connecting to it fails.
        val downPort = ServerSocket(0).use { it.localPort }
        setServerPort(downPort)
        val views = signInAndSync()
        assertEquals(context.getString(R.string.sync_error_connection), views.syncStatusDetail.text.toString())
        assertTrue(views.syncStatus.text.startsWith("Last sync failed"))
    }
}
