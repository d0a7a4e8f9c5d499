/*
 * Hosts a view pager for the speakers screen and switches its pages with two buttons styled as
 * left and right tabs. newInstance passes the toolbar title through the arguments, onCreate reads
 * it back, and onCreateView builds the pager, wires the buttons and clicks the left one so page 0
 * starts selected. Each tab click logs analytics, restyles both buttons from ThemeManager's theme,
 * and jumps to its page without animation.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory

import ads.schedule.ThemeManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersNavigationViewPagerAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentSpeakersAdvisoryBoardBinding
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class SpeakersAdvisoryFragment : BaseFragment(), SpeakersAdvisoryContract.View {

    private var toolbarTitle = ""
    private lateinit var viewPagerAdapter: SpeakersNavigationViewPagerAdapter
    private lateinit var binding: FragmentSpeakersAdvisoryBoardBinding

    @Inject
    lateinit var mPresenter: SpeakersAdvisoryContract.Presenter

    @Inject
    lateinit var eventBus: EventBus

    companion object{
        /**
         * The title goes into arguments so that it is still there when the system recreates the
         * fragment through its no-argument constructor.
         */
        fun newInstance(toolbarTitle: String) : SpeakersAdvisoryFragment{
            val fragment = SpeakersAdvisoryFragment()
            val args = Bundle()
            args.putString("ARG_TOOLBAR_TITLE", toolbarTitle)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // A missing key keeps the empty default, so the pager adapter never receives null.
            toolbarTitle = it.getString("ARG_TOOLBAR_TITLE") ?: toolbarTitle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speakers_advisory_board, container, false)
        setupViewPager()
        setupClickListeners()
        return binding.root
    }

    private fun applyFirstTabStyle() {
        // All styling is skipped while the theme is null. The theme's colour strings are parsed by
        // toColorInt, which throws IllegalArgumentException for any string Color.parseColor cannot
        // read.
        if(ThemeManager.theme != null) {
            binding.buttonLeft.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.white))
            binding.buttonRight.setTextColor(ThemeManager.theme!!.textColorPrimary.toColorInt())

            //set other button to not selected
            binding.buttonRight.setBackgroundResource(R.drawable.button_bg_grey_right_radius)
            (binding.buttonRight.background as GradientDrawable).setStroke(1, ThemeManager.theme!!.primaryColor.toColorInt())
            (binding.buttonRight.background as GradientDrawable).setColor(ThemeManager.theme!!.mainBgColor.toColorInt())

            //set selected
            val selectedDrawable = AppCompatResources.getDrawable(mBaseActivity, R.drawable.button_bg_orange_left_radius)
            val wrappedSelectedDrawable = DrawableCompat.wrap(selectedDrawable!!)
            DrawableCompat.setTint(wrappedSelectedDrawable, ThemeManager.theme!!.primaryColor.toColorInt())
            binding.buttonLeft.setBackgroundResource(R.drawable.button_bg_orange_left_radius)
        }
    }


    /**
     * Like the left tab, this does no styling while the theme is null.
     */
    private fun applySecondTabStyle() {
        // Analytics are logged before the theme check, so they are recorded even when no styling
        // happens; unlike the left tab, there is no delayed retry here.
        AnalyticsTracker.trackView(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.rightTabView())
        AnalyticsTracker.trackClick(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.rightTabClick())
        if (ThemeManager.theme == null) return

        binding.buttonRight.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.white))
        binding.buttonLeft.setTextColor(ThemeManager.theme!!.textColorPrimary.toColorInt())

        binding.buttonLeft.setBackgroundResource(R.drawable.button_bg_grey_left_radius)
        (binding.buttonLeft.background as GradientDrawable).setStroke(1, ThemeManager.theme!!.primaryColor.toColorInt())
        (binding.buttonLeft.background as GradientDrawable).setColor(ThemeManager.theme!!.mainBgColor.toColorInt())

        val selectedDrawable = AppCompatResources.getDrawable(mBaseActivity, R.drawable.button_bg_orange_right_radius)
        val wrappedSelectedDrawable = DrawableCompat.wrap(selectedDrawable!!)
        DrawableCompat.setTint(wrappedSelectedDrawable, ThemeManager.theme!!.primaryColor.toColorInt())
        binding.buttonRight.setBackgroundResource(R.drawable.button_bg_orange_right_radius)
    }

    private fun selectFirstTab() {
        AnalyticsTracker.trackClick(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.leftTabClick())
        AnalyticsTracker.trackView(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.leftTabView())
        // The theme may not be loaded yet; retry the styling shortly
        if(ThemeManager.theme != null)
            // Only one retry is made: if the theme is still null after 300 ms, applyFirstTabStyle
            // returns without styling. Handler() binds to the calling thread's looper, which is
            // the main thread that runs the click.
            applyFirstTabStyle() else Handler().postDelayed({ applyFirstTabStyle() }, 300)
    }

    protected fun setupViewPager() {
        // The presenter gets this view before the pager and its child pages are created.
        mPresenter.attachView(this)
        viewPagerAdapter = SpeakersNavigationViewPagerAdapter(childFragmentManager, toolbarTitle)
        binding.viewPager.adapter = viewPagerAdapter
        // Keeps the pages within two of the current one attached, so switching between the two tab
        // pages does not rebuild them.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setPagingEnabled(false)
        // The listeners must be set before performClick, or the click would do nothing and neither
        // the first-tab styling nor the selection of page 0 would run.
        setupClickListeners()
        binding.buttonLeft.performClick()
    }

    protected fun setupClickListeners() {
        binding.buttonLeft.setOnClickListener {
            selectFirstTab()
            binding.viewPager.setCurrentItem(0, false)
        }
        binding.buttonRight.setOnClickListener {
            applySecondTabStyle()
            binding.viewPager.setCurrentItem(1, false)
        }
    }
}
