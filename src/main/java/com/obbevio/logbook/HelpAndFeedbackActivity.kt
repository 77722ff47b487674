/*
 * Shows the help screen. It embeds a link fragment for tutorial videos and wires three buttons to
 * open forum URLs taken from string resources. It also turns an email link inside HTML text into a
 * feedback email. The toolbar home button closes the screen.
 */
package com.obbevio.logbook

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.databinding.HelpAndFeedbackActivityBinding
import com.obbevio.logbook.util.EmailUtil
import com.obbevio.logbook.util.ViewUtil
import com.obbevio.logbook.util.YouTubeLink
import com.obbevio.logbook.widget.YouTubeLinkFragment

class HelpAndFeedbackActivity : FragmentActivity() {
    private lateinit var views: HelpAndFeedbackActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = HelpAndFeedbackActivityBinding.inflate(layoutInflater)
        setContentView(views.root)

        // When the activity is recreated from saved state, the fragment manager restores the
        // fragment under this tag, so adding it again would show a duplicate link.
        if (supportFragmentManager.findFragmentByTag(TAG_HELP_VIDEOS_LINK) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.help_videos_link_container,
                            YouTubeLinkFragment.newInstance("Tutorial videos on YouTube", YouTubeLink.PLAYLIST),
                            TAG_HELP_VIDEOS_LINK)
                    .commitNow()
        }

        views.getHelp.setOnClickListener {
            startActivity(Intents.getOpenUrlIntent(getString(R.string.url_discourse_help)))
        }

        views.requestFeature.setOnClickListener {
            startActivity(Intents.getOpenUrlIntent(getString(R.string.url_discourse_requests)))
        }

        views.reportBug.setOnClickListener {
            startActivity(Intents.getOpenUrlIntent(getString(R.string.url_discourse_bugs)))
        }

        // Only the link target send_email triggers feedback; the callback ignores any other link
        // clicked in this text.
        ViewUtil.setTextHtmlWithLinks(views.emailLink, getString(R.string.help_email_link)) { url ->
            if (url == "send_email") {
                EmailUtil.sendFeedback(this)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After finishing, the superclass still handles the item, and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG_HELP_VIDEOS_LINK = "helpVideosLink"
    }
}
