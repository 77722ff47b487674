/*
 * Lists every PDF format as a tappable row and opens PdfExportActivity for the one chosen.
 */
package com.obbevio.logbook.pdf

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.PdfFormatsActivityBinding

/** The PDF formats; picking one opens its export options. */
class PdfFormatsActivity : FragmentActivity() {
    private lateinit var views: PdfFormatsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = PdfFormatsActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        setTitle(R.string.export_pdf)

        // Rows appear in the enum's declaration order, and each is titled with the format's string
        // resource.
        for (format in PdfFactory.Format.values()) {
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, views.categories, false) as TextView
            row.setText(format.titleRes)
            row.setOnClickListener {
                // The launching intent's extras, such as a flight filter, are copied along so the
                // export sees them. The format is passed by its enum name, which PdfExportActivity
                // parses with valueOf.
                startActivity(Intent(this, PdfExportActivity::class.java)
                        .putExtras(intent)
                        .putExtra(PdfExportActivity.EXTRA_FORMAT, format.name))
            }
            views.categories.addView(row)
        }
    }
}
