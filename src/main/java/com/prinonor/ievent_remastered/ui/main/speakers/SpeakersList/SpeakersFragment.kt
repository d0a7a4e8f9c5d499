/*
 * Shows a two-column grid of speakers for one type code and lets the user open a speaker's detail
 * or retry after an error. The arguments from newInstance set the toolbar title and type in
 * onCreate. onViewCreated then attaches this fragment to the presenter, builds the adapter and
 * asks for a forced load. The presenter answers through the View callbacks, which switch the
 * loading, empty and error layouts and feed rows to the adapter. mPresenter and appExecutors are
 * lateinit and must be assigned before the view is created.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.speakers.detail.SpeakerDetailFragment
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryAdapter

import com.ieventapp.irei_springboard_2022.R

import ads.schedule.DeviceUtils
import ads.schedule.ItemPaddingDecoration
import ads.schedule.ThemeManager

import navigation.FragmentNavigator

import databinding.FragmentSpeakersBinding

import executors.AppExecutors

import java.util.ArrayList
import java.util.UUID

class SpeakersFragment : BaseFragment(), SpeakersContract.View
{
    private lateinit var binding: FragmentSpeakersBinding
    lateinit var adapter: SpeakersAdvisoryAdapter

    lateinit var mPresenter: SpeakersContract.Presenter

    lateinit var appExecutors: AppExecutors
    private var toolbarTitle = ""

    private var type=""

    // Needs mPresenter and appExecutors assigned already, since both are handed to the adapter.
    private fun initAdapter() {
        // Starts empty; rows arrive through updateList once the presenter loads.
        adapter = SpeakersAdvisoryAdapter(mBaseActivity, ArrayList(), appExecutors, mPresenter, null)

        binding.recyclerView.layoutManager = GridLayoutManager(
            binding.root.context,
            2
        ).apply {
            // Every item takes one of the two columns, so each row holds two speakers.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }
        binding.recyclerView.addItemDecoration(ItemPaddingDecoration(mBaseActivity, R.dimen.item_padding))

        binding.recyclerView.adapter = adapter
    }

    override fun showSpeakerDetail(speakers: Speakers) {

        // Opens the detail screen over fullframeLayout and passes the same toolbar title this list
        // was created with.
        FragmentNavigator.addFragmentAnimated(mBaseActivity, SpeakerDetailFragment.newInstance(toolbarTitle, speakers),
            R.id.fullframeLayout,
            true,
            "speakerDetail",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If no arguments or keys are present, the title and type stay as empty strings.
        arguments?.also {
            toolbarTitle = arguments?.getString(ARG_TOOLBAR_TITLE) ?: toolbarTitle
            type = it.getString(ARG_TYPE) ?: type
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_speakers,
            container,
            false
        )
        return binding.root
    }

    // Both branches hide the empty view. Only showEmpty makes it visible again, and the presenter
    // calls it after setLoading(false).
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.loadingLayout.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        } else {
            binding.loadingLayout.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun isConnected(): Boolean
    {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    // Clears any rows from an earlier load, then shows a toast and the error layout, whose retry
    // button reloads.
    override fun showError(message: String) {
        adapter.updateList(ArrayList())
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        binding.layoutError.root.visibility = View.VISIBLE
    }

    override fun showAnalyticsError(message: String) {
        mBaseActivity.runOnUiThread {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupListeners()
    }

    // attachView has to run first because the presenter calls setLoading on the view as soon as
    // loadSpeakers starts. initAdapter also hands the presenter to the adapter.
    protected fun initView() {
        ThemeManager.theme?.apply {
            binding.loadingLayout.setBackgroundColor(Color.parseColor(this.mainBgColor))
        }
        mPresenter.attachView(this)

        initAdapter()

        mPresenter.loadSpeakers(type, true)
    }

    // Runs on every successful load, including retries, so each load logs its own analytics record
    // with a fresh random UUID and this device's id.
    override fun showSpeakers(speakers: List<Speakers>) {
        adapter.updateList(speakers)

        //log anlytics
        val uuid = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val analytics =
            Analytics(uuid, "48", "general", "android", deviceId, "speaker_v")

        mPresenter.logAnalytics(analytics)
    }

    protected fun setupListeners() {

        // Hides the error layout before reloading with the same type; if the load fails again,
        // showError shows it again.
        binding.layoutError.retryButton.setOnClickListener {
            binding.layoutError.root.visibility = View.GONE
            mPresenter.loadSpeakers(type, true)
        }
    }

    override fun showEmpty() {
        adapter.updateList(ArrayList())
        binding.emptyView.visibility = View.VISIBLE
    }

    companion object {

        const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"
        /**
         * Private, so the type can only be set through newInstance.
         */
        private const val ARG_TYPE = "ARG_TYPE"

        fun newInstance(toolbarTitle: String, type: String): SpeakersFragment {
            val fragment = SpeakersFragment()
            val args = Bundle()
            args.putString(ARG_TOOLBAR_TITLE, toolbarTitle)
            args.putString(ARG_TYPE, type)
            fragment.arguments = args

            return fragment
        }
    }
}
