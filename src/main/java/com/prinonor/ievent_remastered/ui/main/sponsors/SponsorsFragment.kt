/*
 * Runs the sponsor categories screen. It attaches itself to a SponsorsContract.Presenter, starts
 * loading, and answers the presenter's callbacks by switching the progress bar, error layout,
 * empty text or category list. Categories go into a one-column SponsorsParentAdapter, and each row
 * holds a SponsorsChildAdapter grid. A sponsor tap in that grid comes back here through the
 * presenter and opens SponsorsDetailFragment. mPresenter and appExecutors are lateinit, so they
 * must be assigned before onCreateView.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.sponsors.detail.SponsorsDetailFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentSponsorsBinding
import executors.AppExecutors
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import java.util.UUID

class SponsorsFragment : BaseFragment(), SponsorsContract.View {

    lateinit var mPresenter: SponsorsContract.Presenter
    private lateinit var binding: FragmentSponsorsBinding
    lateinit var appExecutors: AppExecutors
    lateinit var eventBus : EventBus
    lateinit var adapter: SponsorsParentAdapter

    companion object {
        /**
         * This lives in the companion, so every instance shares it: the last newInstance or
         * setTitle call decides the title passed to the detail screen.
         */
        private var sponsorTitle: String? = null
        fun newInstance(title: String) =
            SponsorsFragment().apply {
                setTitle(title)
            }

        fun setTitle(title: String?) {
            sponsorTitle = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sponsors, container, false)
        // binding must already be assigned here, because initialize sets the retry listener on it
        // and the presenter's callbacks update its views.
        initialize()

        //change theme
        val rootVIew = binding.root.rootView
        val theme = ThemeManager.theme
        // Color.parseColor throws IllegalArgumentException if mainBgColor is not a colour string
        // it can parse.
        rootVIew.setBackgroundColor(Color.parseColor(theme?.mainBgColor))

        return binding.root
    }

    override fun showError() {
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.errorLayout.retryButton.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        binding.txtEmpty.visibility = View.VISIBLE
        binding.txtEmpty.text = "No sponsor available"
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    override fun isActive(): Boolean {
        // The presenter checks this before each UI update in a fetch callback, so results that
        // arrive after the fragment is detached are dropped.
        return isAdded
    }

    override fun showSponsors(sponsors: List<SponsorCategoryItem>?) {
        // Both panels are hidden first, so a successful load clears an earlier error or empty
        // state.
        binding.txtEmpty.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
        // update the UI
        if(sponsors!=null) {
            // A null or empty list leaves the RecyclerView as it was; only a non-empty list gets a
            // new adapter.
            if (sponsors.size > 0) {
                adapter = SponsorsParentAdapter(
                    sponsors,
                    appExecutors,
                    mPresenter,
                    mBaseActivity,
                    null
                )
                val layoutManager = GridLayoutManager(mBaseActivity,1)
                //set layout manager
                binding.rvSponsorCategories.setLayoutManager(layoutManager)
                //set adapter
                binding.rvSponsorCategories.setAdapter(adapter)
            }
        }

        //analytics
        val uuid = UUID.randomUUID().toString()
        // This record is sent on every showSponsors call, even for null or empty lists, and each
        // time with a new random UUID.
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val analytics = Analytics(uuid, "48","general","android", deviceId,"sponsor_v")
        mPresenter!!.sendAnalytics(analytics)
    }

    // initializes and starts presenter
    protected fun initialize() {

        //analytics
        AnalyticsTracker.trackView(
            AnalyticsEvents.sponsorsScreen(),
            AnalyticsEvents.sponsorsViewEvent()
        );

        //attach this view to presenter
        mPresenter.attachView(this)

        //setup listeners
        setupListeners()

        //start loading data
        mPresenter.start()
    }

    protected fun setupListeners() {
        //click on errorlayout
        binding.errorLayout.retryButton.setOnClickListener{view: View? ->
            binding.errorLayout.root.visibility = View.GONE
            //start loading data
            mPresenter.start()
        }
    }

    override fun openSponsorDetail(sponsorItem: SponsorsItem) {
        //log event
        AnalyticsTracker.trackClick(
            AnalyticsEvents.sponsorsScreen(),
            AnalyticsEvents.sponsorsClickEvent()
        )

        // Adds the detail fragment to the fullframeLayout container under the tag sponsorDetail,
        // carrying the shared sponsorTitle.
        FragmentNavigator.addFragmentAnimated(mBaseActivity, SponsorsDetailFragment.newInstance(sponsorItem, sponsorTitle), R.id.fullframeLayout,true, "sponsorDetail",
            R.anim.in_from_right_fast,R.anim.out_to_right_fast, R.anim.in_from_left_fast,R.anim.out_to_right_fast,false)
    }

}
