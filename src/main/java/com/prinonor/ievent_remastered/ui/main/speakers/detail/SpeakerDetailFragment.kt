/*
 * Shows one speaker's profile and the sessions they appear in, taken from the arguments Bundle
 * built by newInstance. onCreate unpacks the speaker and toolbar title, onCreateView inflates the
 * binding and locks the drawer, and onDestroyView unlocks it again. onViewCreated sets the title
 * and shows a loading overlay; 500 ms later initContent attaches this view to the presenter, fills
 * the header fields, builds the sessions list if there are any sessions and wires the back button.
 * A tapped session row goes from the adapter to the presenter and back to openSessionDetail here,
 * which opens the agenda detail screen.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.ieventapp.irei_springboard_2022.R
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import databinding.FragmentSpeakerDetailBinding
import executors.AppExecutors
import images.ImageLoader

class SpeakerDetailFragment : BaseFragment(), SpeakerDetailContract.View {
    private lateinit var speaker: Speakers
    private lateinit var binding: FragmentSpeakerDetailBinding
    private var sessionsAdapter: SpeakersDetailAdapter? = null
    /**
     * appExecutors and mPresenter are never assigned in this class, so they must be set before the
     * delayed finishLoading runs; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appExecutors: AppExecutors
    lateinit var mPresenter: SpeakerDetailContract.Presenter
    lateinit var eventBus: EventBus
    /**
     * Stays empty until onCreate reads it, and is also passed on as the title of the session
     * detail screen.
     */
    private var toolbarTitle: String = ""

    /**
     * Runs 500 ms after onViewCreated; the content is filled in before the overlay is hidden.
     */
    private fun finishLoading() {
        initContent()
        binding.loadingView.visibility = View.GONE
    }

    /**
     * The item listener is null, so row taps reach openSessionDetail only through the presenter
     * that each ViewHolder captures in bind.
     */
    private fun setupSessionsList() {
        sessionsAdapter = SpeakersDetailAdapter(speaker.sessions, appExecutors, mPresenter,null)
        binding.rvSessions.layoutManager = LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvSessions.adapter = sessionsAdapter
    }

    private fun bindSpeakerDetails(){
        // tvNoSessions is only switched on here; nothing in this class hides it again.
        if(speaker.sessions.size ==0){
            binding.tvNoSessions.visibility = View.VISIBLE
        }
        binding.tvSpeakerName.text  = speaker.name
        binding.tvSpeakerTitle.text = speaker.title
        // A null or blank name hides the row, so a company name of "   " leaves tvCompanyName GONE
        // rather than showing empty space.
        if(speaker.companyName != null && !speaker.companyName!!.isBlank()) {
            binding.tvCompanyName.visibility = View.VISIBLE
            binding.tvCompanyName.text = speaker.companyName
        }else{
            binding.tvCompanyName.visibility = View.GONE
        }

        binding.tvDescription.text = speaker.description


        // The speaker's largeImage file name is appended directly to a fixed media base path.
        val imageURL = "http://media-host.example/client/data/48/" + speaker.largeImage
        ImageLoader.load(mBaseActivity, imageURL,binding.imgSpeaker,R.drawable.speaker_place_holder_large,R.drawable.speaker_place_holder_large)




    }

    /**
     * Navigation happens before the analytics click is logged.
     */
    private fun onBackClicked(view: View){
        mBaseActivity.navigateBack()
        AnalyticsTracker.trackClick(AnalyticsEvents.pageName(),AnalyticsEvents.backButton())
    }

    /**
     * Reached when the presenter forwards a session tap. It opens the session into fullframeLayout
     * under the tag "agendaDetail" and reuses this screen's toolbar title.
     */
    override fun openSessionDetail(sessionId: String) {
        FragmentNavigator.addFragmentAnimated(mBaseActivity, AgendaDetailFragment.newInstance(toolbarTitle,sessionId,null,true), R.id.fullframeLayout, true, "agendaDetail",
            R.anim.in_from_right_fast, R.anim.out_to_right_fast, R.anim.in_from_left_fast, R.anim.out_to_right_fast,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are force-unwrapped, so a missing speaker or title throws
        // NullPointerException. If arguments is null, speaker stays unset and the first read of it
        // throws.
        arguments?.let {
            it.getString("param1")
            speaker = it.getParcelable("ARG_SPEAKER")!!
            toolbarTitle = it.getString("ARG_TOOLBAR_TITLE")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host activity must implement DrawerLocker, or the cast throws ClassCastException.
        // The lock set here is released in onDestroyView.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_speaker_detail,
            container,
            false
        )
        (activity as DrawerLocker).setDrawerLocked(true)
        return binding.root
    }

    /**
     * The drawer is unlocked before super tears the view down, while activity is still reachable.
     */
    override fun onDestroyView() {
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarTitle()
        binding.loadingView.visibility = View.VISIBLE
        // Show the loading view briefly before the content is filled in
        Handler().postDelayed({
            finishLoading()
        },500)
    }
    /**
     * The order matters: the view is attached to the presenter before any row can forward a tap,
     * and the list is built only when there are sessions, leaving the empty message from
     * bindSpeakerDetails in place otherwise.
     */
    protected fun initContent() {
        AnalyticsTracker.trackView(AnalyticsEvents.pageName(),AnalyticsEvents.speakerDetailView())

        mPresenter.attachView(this)
        bindSpeakerDetails()
        if(speaker.sessions.size >0)
           setupSessionsList()

        setupBackButton()
    }

    fun setupToolbarTitle() {
        binding.toolbar.titleText.text = toolbarTitle
    }

    protected fun setupBackButton() {
        binding.toolbar.backButton.setOnClickListener {
            view -> onBackClicked(view)
        }
    }
    companion object {
        /**
         * A null speakers value is stored as null, which makes the force-unwrap in onCreate throw.
         */
        fun newInstance(toolbarTitle : String, speakers: Speakers?) =
            SpeakerDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_SPEAKER",speakers)
                    putString("ARG_TOOLBAR_TITLE",toolbarTitle)
                }
            }
    }


}
