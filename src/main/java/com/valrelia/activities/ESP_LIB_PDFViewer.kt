/*
 * Shows a locally stored PDF whose name arrives in the "fileName" intent extra. onCreate sets up
 * the toolbar, resolves the name to a file with getOutputMediaFile, and loads that file into a
 * PdfViewer built on the pdf_view container.
 */
package com.valrelia.activities

import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.danjdt.pdfviewer.PdfViewer
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods

class ESP_LIB_PDFViewer : ESP_LIB_BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_pdf_view)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_view_details)
        val filename = intent.getStringExtra("fileName")

        // Without the extra, no viewer is built and the pdf_view container stays empty.
        if (filename != null) {
            val file = ESP_LIB_CommonMethods().getOutputMediaFile(filename, this)
            val viewer = PdfViewer.Builder(findViewById<LinearLayout>(R.id.pdf_view)).build()
            viewer.load(file)
        }
    }
}
