/*
 * Checks the launcher: the launch intent resolves to FlightListActivity, the drawer's help row
 * starts the help screen, and each help button there starts a view intent for its URL.
 */
package com.obbevio.logbook

import android.content.Intent
import android.widget.ListView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlightListActivityTest {
    @Test
    fun launcherShowsDrawerAndHelpRowOpensHelpScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(FlightListActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(FlightListActivity::class.java, launch).setup().get()

        val drawer = activity.findViewById<ListView>(R.id.nav_drawer_list)
        val labels = (0 until drawer.adapter.count).map { drawer.adapter.getItem(it).toString() }
        // The row is found by its label rather than a fixed position, so the drawer's order can
        // change.
        val help = labels.indexOf(context.getString(R.string.help_and_feedback))
        drawer.performItemClick(drawer.adapter.getView(help, null, drawer), help, 0)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HelpAndFeedbackActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun helpButtonsOpenTheHelpUrls() {
        val activity = Robolectric.buildActivity(HelpAndFeedbackActivity::class.java).setup().get()
        val buttons = mapOf(R.id.get_help to R.string.url_discourse_help,
                R.id.request_feature to R.string.url_discourse_requests,
                R.id.report_bug to R.string.url_discourse_bugs)
        for ((button, url) in buttons) {
            activity.findViewById<android.view.View>(button).performClick()
            // nextStartedActivity takes the intent off the queue, so each pass sees only the one
            // its own button started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            // The intent's data must equal the URL string from the resources.
            assertEquals(activity.getString(url), started.dataString)
        }
    }
}
