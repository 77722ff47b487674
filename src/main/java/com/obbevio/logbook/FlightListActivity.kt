package com.obbevio.logbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.databinding.FlightListActivityBinding
import com.obbevio.logbook.databinding.NavDrawerListItemBinding

/**
 * The launcher: the logbook's flights, with the navigation drawer that reaches the other screens.
 */
class FlightListActivity : FragmentActivity() {
    private lateinit var views: FlightListActivityBinding

    /** A row of the navigation drawer and the screen it starts. */
    private class DrawerItem(val label: String, val activity: Class<out Activity>) {
        override fun toString() = label
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = FlightListActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val drawerItems = listOf(
                DrawerItem(getString(R.string.help_and_feedback), HelpAndFeedbackActivity::class.java))
        views.navDrawerList.adapter = object : ArrayAdapter<DrawerItem>(this, 0, drawerItems) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = convertView?.let { NavDrawerListItemBinding.bind(it) }
                        ?: NavDrawerListItemBinding.inflate(layoutInflater, parent, false)
                row.root.text = drawerItems[position].label
                return row.root
            }
        }
        views.navDrawerList.setOnItemClickListener { _, _, position, _ ->
            views.drawerLayout.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, drawerItems[position].activity))
        }

        views.flightListHelp.inflate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (views.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                views.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                views.drawerLayout.openDrawer(GravityCompat.START)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
