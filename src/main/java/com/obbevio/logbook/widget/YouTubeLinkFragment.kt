/*
 * Shows one hyperlink whose text is a title and whose target is a YouTube link's URL. Both values
 * are passed in through the arguments bundle by newInstance. onCreateView reads them back with
 * requireArguments, builds an anchor tag and hands it to ViewUtil.setTextHtml.
 */
package com.obbevio.logbook.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.obbevio.logbook.R
import com.obbevio.logbook.util.ViewUtil
import com.obbevio.logbook.util.YouTubeLink

import kotlin.jvm.JvmStatic

class YouTubeLinkFragment : Fragment() {

    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(title: String, videoLink: YouTubeLink): YouTubeLinkFragment {
            val fragment = YouTubeLinkFragment()
            val args = bundleOf(
                ARG_TITLE to title,
                ARG_URL to videoLink.url
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance's arguments.
        val title = requireArguments().getString(ARG_TITLE)
        val url = requireArguments().getString(ARG_URL)
        val view = inflater.inflate(R.layout.youtube_link_fragment, container, false)
        // A missing title or URL becomes the literal text null inside the anchor markup.
        ViewUtil.setTextHtml(view.findViewById<TextView>(R.id.link), "<a href=\"$url\">$title</a>")
        return view
    }
}
