package com.obbevio.logbook.currency

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.databinding.CurrencyAddActivityBinding
import com.obbevio.logbook.databinding.TemplateBinding
import com.obbevio.logbook.databinding.TemplateCategoryHeaderBinding
import com.obbevio.logbook.databinding.TemplateCategoryTemplatesBinding

/** Picks the template of a new currency, by category; a template opens its parameters. */
class CurrencyAddActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = CurrencyAddActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        // Only templates are offered here; the custom currency and limit entries are hidden.
        views.addCustomCurrency.visibility = View.GONE
        views.addCustomLimit.visibility = View.GONE
        for (category in Currencies.getInstance(this).getAllTemplatesByCategory()) {
            val header = TemplateCategoryHeaderBinding.inflate(layoutInflater, views.templateCategories, true)
            header.templateCategoryName.text = category.name
            // Categories here don't collapse: the expand control and icon are hidden, and the rows
            // always show.
            header.expandTemplates.visibility = View.GONE
            header.templateCategoryIcon.visibility = View.GONE
            // Inflated into the same parent right after its header, so each header sits above its
            // own rows.
            val templates = TemplateCategoryTemplatesBinding.inflate(layoutInflater, views.templateCategories, true)
            for (template in category.templates) {
                val row = TemplateBinding.inflate(layoutInflater, templates.root, true)
                row.templateName.text = template.name
                row.templateDesc.text = template.description
                row.root.setOnClickListener {
                    // Only the id goes in the intent, as CurrencyTemplate isn't Parcelable.
                    startActivity(CurrencyTemplateParametersActivity.newIntent(this, template.id))
                }
            }
        }
    }
}
