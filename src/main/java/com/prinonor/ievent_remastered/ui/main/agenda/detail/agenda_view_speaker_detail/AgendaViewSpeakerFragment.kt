/*
 * Shows the details of one speaker, which the caller passes in through fragment arguments, and
 * locks the navigation drawer while the fragment's view exists. newInstance packs the speaker and
 * toolbar title into a Bundle, and onCreate reads them back. onCreateView inflates the layout and
 * posts setupScreen to run 300 ms later. setupScreen attaches the fragment to the presenter, fills
 * the toolbar and speaker fields, and sends one analytics record through the presenter.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentAgendaViewSpeakerBinding
import images.ImageLoader
import java.util.UUID

class AgendaViewSpeakerFragment : BaseFragment(), AgendaViewSpeakerContract.View {

    /**
     * Nothing in this class assigns it, so it must be set before the delayed setup runs, or the
     * first access throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AgendaViewSpeakerContract.Presenter

    /**
     * Assigned only in onCreate and only when arguments exist; reading it before then throws.
     */
    private lateinit var speaker: SpeakersItem
    private lateinit var binding: FragmentAgendaViewSpeakerBinding
    /**
     * Stays empty when the fragment has no arguments.
     */
    private var toolbarTitle: String = ""

    companion object {
        private const val ARG_SPEAKER = "ARG_SPEAKER"
        private const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"

        fun newInstance(toolbarTitle: String, speakersItem: SpeakersItem): AgendaViewSpeakerFragment {
            val agendaViewSpeakerFragment = AgendaViewSpeakerFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_SPEAKER, speakersItem)
            bundle.putString(ARG_TOOLBAR_TITLE, toolbarTitle)
            agendaViewSpeakerFragment.arguments = bundle

            return agendaViewSpeakerFragment
        }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Perform logic with arguments
        if (arguments != null) {
            // The double-bang operators throw NullPointerException if either key is absent, so
            // creating the fragment through newInstance guarantees both keys are present.
            speaker = arguments!!.getParcelable(ARG_SPEAKER)!!
            toolbarTitle = arguments!!.getString(ARG_TOOLBAR_TITLE)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false because the fragment system adds the returned root to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agenda_view_speaker, container, false)
        // disable drawer
        (activity as DrawerLocker).setDrawerLocked(true)

        // Delay own load by some milliseconds
        // Setup runs 300 ms after the view is returned, so the presenter has no view attached
        // until then.
        Handler().postDelayed({
            setupScreen()
        }, 300)

        return binding.root
    }

    override fun onDestroyView() {
        // enable drawer
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    //endregion

    private fun bindSpeakerData() {
        val speakerDetails = speaker
        binding.description.text = speakerDetails.description
        // The company view is made visible only for a non-blank name; otherwise it keeps the
        // visibility set in the layout.
        if (!speakerDetails.companyName.isNullOrBlank()) {
            binding.company.visibility = View.VISIBLE
            binding.company.text = speakerDetails.companyName
        }
        binding.name.text = speakerDetails.name
        binding.title.text = speakerDetails.title

        // The image address is a fixed base path followed by largeImage, and the same placeholder
        // drawable fills both drawable arguments.
        ImageLoader.load(
            mBaseActivity,
            "http://eventhost.example/client/data/48/" + speakerDetails.largeImage,
            binding.imgSpeaker,
            R.drawable.speaker_place_holder_large,
            R.drawable.speaker_place_holder_large
        )

        // A fresh random UUID is generated on every bind, so each call produces a record with a
        // distinct identifier.
        val analytics = Analytics(
            UUID.randomUUID().toString(),
            "48",
            "general",
            "android",
            DeviceUtils.getDeviceId(mBaseActivity),
            "agenda_v"
        )

        mPresenter.sendAnalytics(analytics)
    }

    //region Binding
    override fun setupScreen() {
        // attachView also calls the presenter's start.
        mPresenter.attachView(this)

        AnalyticsTracker.trackView(AnalyticsEvents.getScreenName(), AnalyticsEvents.getViewName())

        setupToolbar()
        onSetupComplete()

        bindSpeakerData()
    }

    override fun setupToolbar() {
        binding.toolbar.textToolbarTitle.text = toolbarTitle
        // On a back-button click, the activity handles the back press first and the click is
        // tracked afterwards.
        binding.toolbar.buttonBack.setOnClickListener {
            mBaseActivity.onBackPressed()

            AnalyticsTracker.trackClick(AnalyticsEvents.getScreenName(), AnalyticsEvents.getClickName())
        }
    }

    override fun onSetupComplete() {

    }
    //endregion

}
