/*
 * Shows a web page in an embedded WebView, set up entirely from the argument bundle that
 * newInstance fills. newInstance writes six entries under the key fields, and onCreateView reads
 * them back to set the toolbar, title, back button, zoom controls and the url to load. With the
 * full screen flag set, the bottom banner is hidden through the event bus when the view is created
 * and shown again in onDestroyView, so the two posts come in pairs.
 */
package com.prinonor.ievent_remastered.ui.main.webView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.events.ShouldShowBottomBannerEvent
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import databinding.FragmentWebViewBinding
import org.greenrobot.eventbus.EventBus

/**
 * Shows the web page at the url in its arguments, under its own title bar. The flags say whether
 * the page can be zoomed, whether the bar has a back button, whether the page hides the bottom
 * banner while it shows, and whether the bar shows at all.
 */
class WebViewFragment : BaseFragment(), WebViewContract.View {

    /**
     * The bundle keys are instance fields, so newInstance reads them through the fragment it has
     * just created; the writing and reading sides must use these same names.
     */
    val urlKey = "url"
    val titleKey = "title"
    val zoomKey = "zoom"
    val backButtonKey = "back_button"
    val fullScreenKey = "full_screen"
    val showToolbarKey = "show_toolbar"

    /**
     * presenter and eventBus are not assigned in this class; both must be set before onCreateView
     * runs, or reading them throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: WebViewContract.Presenter
    lateinit var eventBus: EventBus
    lateinit var binding: FragmentWebViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        bindRoot(binding.root)
        presenter.attachView(this)
        // Without arguments an empty bundle is used, so every flag reads false and getString gives
        // null: toolbar and back button hidden, no zoom, an empty title and no page loaded.
        val args = arguments ?: Bundle()
        binding.toolbar.root.visibility = if (args.getBoolean(showToolbarKey)) View.VISIBLE else View.GONE
        binding.toolbar.titleText.text = args.getString(titleKey)
        binding.toolbar.backButton.visibility = if (args.getBoolean(backButtonKey)) View.VISIBLE else View.GONE
        binding.toolbar.backButton.setOnClickListener { mBaseActivity.navigateBack() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = args.getBoolean(zoomKey)
        // Links open in this page instead of the browser.
        binding.webView.webViewClient = WebViewClient()
        args.getString(urlKey)?.let { binding.webView.loadUrl(it) }
        if (args.getBoolean(fullScreenKey)) eventBus.post(ShouldShowBottomBannerEvent(false))
        return binding.root
    }

    override fun onDestroyView() {
        // Mirrors the post in onCreateView, so the banner comes back only when this fragment hid
        // it.
        if (arguments?.getBoolean(fullScreenKey) == true) eventBus.post(ShouldShowBottomBannerEvent(true))
        super.onDestroyView()
    }

    companion object {
        fun newInstance(url: String, title: String, zoom: Boolean, backButton: Boolean,
                        fullScreen: Boolean, showToolbar: Boolean): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString(fragment.urlKey, url)
            args.putString(fragment.titleKey, title)
            args.putBoolean(fragment.zoomKey, zoom)
            args.putBoolean(fragment.backButtonKey, backButton)
            args.putBoolean(fragment.fullScreenKey, fullScreen)
            args.putBoolean(fragment.showToolbarKey, showToolbar)
            fragment.arguments = args
            return fragment
        }
    }
}
