/*
 * Shows a PDF from a URL inside a WebView by loading it through an embedded viewer page.
 * newInstance stores the URL in the arguments, onCreate reads it back, and onCreateView inflates
 * the layout, locks the activity's drawer, wires the toolbar and then configures and loads the
 * WebView. The progress indicator is hidden once a page finishes loading.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentPdfViewerBinding

class PDFViewerFragment : BaseFragment() {

    private lateinit var binding: FragmentPdfViewerBinding
    private var pdfUrl: String = ""

    companion object {

        /**
         * Create the fragment through this method, because onCreate needs the "ARG_PDF_URL"
         * argument set here.
         */
        fun newInstance(pdfUrl: String): PDFViewerFragment {
            val fragment = PDFViewerFragment()
            val args = Bundle()
            args.putString("ARG_PDF_URL", pdfUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws NullPointerException if the fragment has no arguments or the key is missing.
        this.pdfUrl = arguments?.getString("ARG_PDF_URL")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_viewer, container, false)
        (activity as DrawerLocker).setDrawerLocked(true)
        // Both setup calls need binding, so they must come after the inflate above.
        setupViews()
        setupWebView()
        return binding.root
    }

    protected fun setupWebView() {
        // Runs on every onCreateView, so a recreated view logs another view event.
        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.viewEvent())
        onViewReady()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {

            // Fires when the embedded viewer page has loaded, which removes the spinner.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progress?.visibility = View.GONE
            }

            // Returning true tells the WebView not to load the requested URL itself; the only
            // action taken here is showing the progress bar.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                binding.progress?.visibility = View.VISIBLE
                return true
            }
        }
        // The PDF is shown through Google's embedded document viewer
        binding.webView.loadUrl("https://docs.google.com/gview?embedded=true&url=$pdfUrl")
    }

    fun setupViews() {
        binding.toolbar.title.text = "PDF Document"
        binding.toolbar.closeButton.setOnClickListener {
            // Navigation happens first, and the close click is tracked afterwards.
            mBaseActivity.navigateBack()
            AnalyticsTracker.trackClick(AnalyticsEvents.screenName(), AnalyticsEvents.closeClickEvent())
        }
    }

    /**
     * Called from setupWebView after the view is tracked and before the WebView is configured; it
     * does nothing here.
     */
    protected fun onViewReady() {
        // Optional implementation
    }
}
