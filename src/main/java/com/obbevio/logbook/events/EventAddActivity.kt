/*
 * Lists every template category below the custom-event button, each as a header row followed by a
 * hidden list of its templates. Tapping the header or its arrow shows or hides that list and swaps
 * the arrow icon. Picking a template opens its parameter screen. The custom button opens
 * EventEditActivity with ACTION_INSERT and no event extra, which there means a blank event.
 */
package com.obbevio.logbook.events

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.EventAddActivityBinding
import com.obbevio.logbook.databinding.TemplateBinding
import com.obbevio.logbook.databinding.TemplateCategoryHeaderBinding
import com.obbevio.logbook.databinding.TemplateCategoryTemplatesBinding
import com.obbevio.logbook.events.templates.EventTemplateParametersActivity
import com.obbevio.logbook.events.templates.EventTemplates

/**
 * Picks how to start a new event: a blank (custom) event, or a template from one of the
 * categories, each of which expands to show its templates.
 */
class EventAddActivity : FragmentActivity() {
    private lateinit var views: EventAddActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = EventAddActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        views.addCustomEvent.setOnClickListener {
            startActivity(Intent(this, EventEditActivity::class.java).setAction(Intent.ACTION_INSERT))
        }

        for (category in EventTemplates.getAllTemplatesByCategory(this)) {
            // Header and list are both attached directly into templateCategories, so each
            // category's header sits just above its own list.
            val header = TemplateCategoryHeaderBinding.inflate(layoutInflater, views.templateCategories, true)
            header.templateCategoryIcon.setImageResource(category.icon)
            header.templateCategoryName.setText(category.name)
            val templates = TemplateCategoryTemplatesBinding.inflate(layoutInflater, views.templateCategories, true)
            templates.templates.id = category.id
            templates.templates.visibility = View.GONE
            for (template in category.templates) {
                val row = TemplateBinding.inflate(layoutInflater, templates.templates, true)
                row.templateName.text = template.name
                row.templateDesc.text = template.description
                // Rows without a description hide that line rather than showing it blank.
                row.templateDesc.visibility = if (template.description == null) View.GONE else View.VISIBLE
                row.root.setOnClickListener {
                    // template.id!! throws if a template has no id.
                    startActivity(EventTemplateParametersActivity.newIntent(this, template.id!!))
                }
            }
            val toggle = View.OnClickListener {
                // The list's current visibility is the only state, so no flag is kept. Every list
                // starts collapsed because it was set to GONE above.
                val expand = templates.templates.visibility != View.VISIBLE
                templates.templates.visibility = if (expand) View.VISIBLE else View.GONE
                header.expandTemplates.setImageResource(if (expand) R.drawable.ic_expand_less else R.drawable.ic_expand_more)
            }
            header.templateCategoryHeader.setOnClickListener(toggle)
            header.expandTemplates.setOnClickListener(toggle)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up simply closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
