package com.prinonor.ievent_remastered.ui.main.sponsors.detail

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.MyCustomStringModel
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentSponsorsDetailBinding
import executors.AppExecutors
import images.ImageLoader
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import java.util.UUID

/**
 * Fragment that shows the details of an sponsorship
 */
class SponsorsDetailFragment : BaseFragment(), SponsorsDetailContract.View {

    //Bindings
    private lateinit var binding: FragmentSponsorsDetailBinding

    //Logic items
    lateinit var mPresenter: SponsorsDetailContract.Presenter

    lateinit var appExecutors: AppExecutors

    lateinit var adapter: WebsiteListAdapter

    lateinit var webViewFragment: WebViewFragment

    //Internal references
    private var sponsorsItem: SponsorsItem? = null
    private var toolbarTitle: String? = null

    lateinit var eventBus: EventBus

    private val handler = Handler()

    //Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Both values come from newInstance. Without arguments, sponsorsItem stays null and
            // initScreen shows the error view instead of the details.
            sponsorsItem = it.getParcelable<SponsorsItem>(ARG_SPONSOR_ITEM)
            toolbarTitle = it.getString(ARG_TOOLBAR_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container:
    ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sponsors_detail, container, false)
        (activity as DrawerLocker).setDrawerLocked(true)
        // initScreen runs 300 ms after the view is returned, so binding is already inflated by
        // then. mPresenter, appExecutors and webViewFragment must be set before it runs.
        handler.postDelayed({ initScreen() }, 300)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // A view gone within the 300 ms (screen closed, activity recreated) is not set up any more.
        handler.removeCallbacksAndMessages(null)
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    /**
     * Render all the view objects that need to be shown when opening the sponsor detail
     */
    protected fun initScreen() {


        AnalyticsTracker.trackView(AnalyticsEvents.screenName(),
            AnalyticsEvents.viewEvent())

        //We have been passed the sponsorship item and all the data that comes with it
        sponsorsItem?.let {
            setupToolbar()
            emptyHook()
            bindSponsorDetails()

            setupWebsites()

            //Hook up the presenter with our view
            mPresenter.attachView(this)
            //Allow our presenter to start running
            mPresenter.start()
        } ?: run {
            //No sponsor item was passed, so show the error view
            binding.errorView.visibility = View.VISIBLE
        }

        // A new key is made each time the screen is set up. This record is sent even when no
        // sponsor was passed, so mPresenter must be set in both cases.
        val interactionKey = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)

        val analytics = Analytics(interactionKey, EVENT_KEY, "general", "android", deviceId, "sponsor_dv")
        mPresenter.sendAnalytics(analytics)
    }

    /**
     * Common
     * Render the toolbar at the top of the fragment
     */
    fun setupToolbar() {
        binding.toolbar.titleText.text = toolbarTitle
        binding.toolbar.backButton.setOnClickListener { onCloseClick(it) }
    }

    /**
     * This is a placeholder if we ever need it
     */
    private fun emptyHook() {
    }

    /**
     * Shows all sponsor details
     */
    private fun  bindSponsorDetails() {

        sponsorsItem?.largeLogoName?.let {
            ImageLoader.load(mBaseActivity, it, binding.imgSponsor, R.drawable.gallery, R.drawable.gallery)
        }

        // isEmpty is true for both null and "", so the About section is hidden in either case.
        if(!TextUtils.isEmpty(sponsorsItem?.description)) {
            binding.layoutAbout.visibility = View.VISIBLE
            // For example, the About string followed by a space and the sponsor's name.
            binding.txtAboutTitle.text = requireContext().getString(R.string.about) + ' ' + sponsorsItem?.name
            binding.txtDescription.text = sponsorsItem?.description
        } else {
            binding.layoutAbout.visibility = View.GONE
        }
    }

    /**
     * Creates the adapter that will handle all the cards and  applies it to the recycler
     */
    private fun setupWebsites() {

        sponsorsItem?.let {
            it.website?.apply {
                // With a null or empty website list, no adapter is created and the recycler stays
                // empty. The adapter property is then never initialized.
                if(size>0) {
                    //Creates the strings items for the adapter from the list of strings from the data
                    // item
                    var websites: MutableList<MyCustomStringModel> = mutableListOf()
                    forEach {
                        websites.add(MyCustomStringModel(it))
                    }
                    adapter = WebsiteListAdapter(websites, appExecutors, mPresenter, mBaseActivity, null)

                    binding.recyclerWebsites.apply {
                        // A span count of 1 lays the websites out as a single column.
                        layoutManager = GridLayoutManager(mBaseActivity, 1)
                        // This is qualified because inside apply the bare name would refer to the
                        // RecyclerView's own adapter property.
                        adapter = this@SponsorsDetailFragment.adapter
                    }
                }
            }
        }
    }

    //region Interface methods
    override fun openWebsite(url: String?) {
        // A null url opens nothing.
        url?.let {
            val webViewBundle = Bundle()
            webViewBundle.putString(webViewFragment.urlKey, it)

            webViewBundle.putString(webViewFragment.titleKey, toolbarTitle)
            webViewBundle.putBoolean(webViewFragment.zoomKey, false)
            webViewBundle.putBoolean(webViewFragment.backButtonKey, false)
            webViewBundle.putBoolean(webViewFragment.fullScreenKey, false)
            webViewBundle.putBoolean(webViewFragment.showToolbarKey, false)
            // The same webViewFragment instance is reused. Its arguments are replaced on every
            // opening, and this screen's toolbar title is passed on to it.
            webViewFragment.arguments = webViewBundle

            FragmentNavigator.addFragmentAnimated(mBaseActivity, webViewFragment, R.id.fullframeLayout, true,
                "webView", R.anim.in_from_right_fast, R.anim.out_to_right_fast,
                R.anim.in_from_left_fast, R.anim.out_to_right_fast, false)
        }
    }
    //endregion

    //Interaction handlers
    private fun onCloseClick(v: View) {
        // The screen is left before the close click is tracked.
        mBaseActivity.navigateBack()

        AnalyticsTracker.trackClick(AnalyticsEvents.screenName(),
            AnalyticsEvents.closeEvent())
    }

    companion object {

        /**
         * Sent as the event key of every analytics record from this screen.
         */
        const val EVENT_KEY = "48"

        /**
         * The parameter we take in to populate the fragment
         */
        const val ARG_SPONSOR_ITEM = "sponsor_item"

        /**
         * Parameter with the title shown in the toolbar
         */
        const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"

        /**
         * A null toolbarTitle leaves the toolbar title text null.
         */
        fun newInstance(sponsorItem: SponsorsItem, toolbarTitle: String? = null): SponsorsDetailFragment {

            val fragment =  SponsorsDetailFragment()

            val args = Bundle()
            args.putParcelable(ARG_SPONSOR_ITEM, sponsorItem)
            args.putString(ARG_TOOLBAR_TITLE, toolbarTitle)
            fragment.arguments = args

            return fragment


        }
    }
}
