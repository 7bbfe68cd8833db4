// Stand-in for PdfViewerActivity of io.github.afreakyelf:Pdf-Viewer (package com.rajat.pdfviewer):
// the real screen downloads the PDF and renders its pages with PdfRenderer, which needs a device.
// This one is a plain screen showing the document's title and its URL (a link the user can open).
package com.rajat.pdfviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pdfTitle = intent.getStringExtra(FILE_TITLE)
        title = pdfTitle
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = pdfTitle
                textSize = 20f
            })
            addView(TextView(context).apply {
                // Set before the text, which it turns into a link
                autoLinkMask = Linkify.WEB_URLS
                text = intent.getStringExtra(FILE_URL)
            })
        })
    }

    companion object {
        private const val FILE_URL = "pdf_file_url"
        private const val FILE_TITLE = "pdf_file_title"
        private const val SAVE_TO = "save_to"
        private const val ENABLE_DOWNLOAD = "enable_download"

        fun launchPdfFromUrl(
            context: Context?,
            pdfUrl: String?,
            pdfTitle: String?,
            saveTo: String,
            enableDownload: Boolean
        ): Intent = Intent(context, PdfViewerActivity::class.java)
            .putExtra(FILE_URL, pdfUrl)
            .putExtra(FILE_TITLE, pdfTitle)
            .putExtra(SAVE_TO, saveTo)
            .putExtra(ENABLE_DOWNLOAD, enableDownload)
    }
}
