/*
 * Turns the launch into a picture and a text dump, so the first screen can be inspected without a
 * device; the activity is whichever one the manifest names as launcher, and the texts come out in
 * view-tree order.
 */
package com.obbevio.logbook

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: Robolectric, as the host, launches the app's MAIN/LAUNCHER activity,
 * writes a PNG of its screen and prints the texts the screen shows. Not a test (run it by name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // visible() attaches the window and lays it out, so the decor view has a non-zero size for
        // the bitmap.
        val activity = Robolectric.buildActivity(launcher, launch).setup().visible().get()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property start.png sets the output path; without it the file goes to
        // target/launcher.png.
        val png = File(System.getProperty("start.png", "target/launcher.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${launch.component!!.className}; screen written to ${png.absolutePath}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
