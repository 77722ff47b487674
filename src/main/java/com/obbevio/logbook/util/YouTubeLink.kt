package com.obbevio.logbook.util

/** The app's help videos on YouTube. */
enum class YouTubeLink(val url: String) {
    /**
     * A search page, so which videos it lists is up to YouTube.
     */
    PLAYLIST("https://www.youtube.com/results?search_query=pilot+logbook+app+tutorial")
}
