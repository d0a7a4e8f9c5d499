/*
 * Shows one agenda session in detail (name, time, location, description, speakers and PDF
 * documents) and offers bookmark, calendar, share, map and ask-question actions. The fragment is
 * the View half of a presenter contract: setupViews attaches it to mPresenter, then either draws
 * the session passed in its arguments or, when opened from a speaker, asks the presenter to load
 * it by id, and the presenter answers through showSession, showError, setLoading and the bookmark
 * callbacks. While the view exists the fragment is registered on the event bus to receive
 * LoginDialogEvent answers, and it keeps the host's drawer locked. A LinkedIn login result returns
 * through onActivityResult, is saved to preferences, and then the presenter's share flow runs
 * again.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.config.AppConfig
import com.prinonor.ievent_remastered.events.IOBackPressed
import com.prinonor.ievent_remastered.events.LoginDialogEvent
import com.prinonor.ievent_remastered.events.RefreshBookmarsList
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.models.Url
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.prinonor.ievent_remastered.ui.main.LoginDialog
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail.AgendaViewSpeakerFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question.AskQuestionFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf.AgendaDetailPdfDocsAdapter
import com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf.PDFViewerFragment
import com.prinonor.ievent_remastered.ui.main.map.MapFragment
import executors.AppExecutors
import navigation.FragmentNavigator
import ads.schedule.DeviceUtils
import ads.schedule.PrefsStore
import ads.schedule.ThemeManager
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentAgendaDetailBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.UUID

class AgendaDetailFragment : BaseFragment(), AgendaDetailContract.View, IOBackPressed {
    private lateinit var binding: FragmentAgendaDetailBinding
    /**
     * Last state the presenter reported through setBookmarkState; a toolbar tap asks the presenter
     * for the opposite of this value.
     */
    private var bookmarked = false
    /**
     * Set in onCreate on the agenda path, or later by showSession or displaySession on the speaker
     * path; reading it before then throws, which is why updateBookmark checks isInitialized first.
     */
    override lateinit var session: AgendaSessionsItem
    /**
     * Must be assigned before onCreateView, because setupViews calls attachView and every later
     * presenter call depends on it.
     */
    lateinit var mPresenter: AgendaDetailContract.Presenter
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so events arrive only while
     * the view exists.
     */
    lateinit var eventBus: EventBus

    private var speakersAdapter: AgendaDetailAdapter? = null
    private var pdfDocsAdapter: AgendaDetailPdfDocsAdapter? = null

    lateinit var appExecutors: AppExecutors

    /**
     * Chooses the load path: false draws the session from the arguments at once, true loads it by
     * sessionId after a delay.
     */
    private var fromSpeaker = false
    private var toolbarTitle = ""
    private var sessionId = ""
    /**
     * The same dialog instance is shown by showLinkedInError and dismissed in getMessage.
     */
    private val loginDialog = LoginDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from newInstance: a missing bundle or a missing id or title
        // makes the !! throw, while getBoolean falls back to false for a missing key, so the next
        // line throws only when arguments itself is null.
        sessionId = arguments?.getString(ARG_SESSION_ID)!!
        fromSpeaker = arguments?.getBoolean(ARG_FROM_SPEAKER)!!
        toolbarTitle = arguments?.getString(ARG_TOOLBAR_TITLE)!!

        // Start showing session right away if they come from agenda page other than speakers
        if (!fromSpeaker) {
            // newInstance accepts a null item, so on this path a null session makes the !! throw;
            // callers must pass a session whenever fromSpeakers is false.
            session = arguments?.getParcelable<AgendaSessionsItem>(ARG_SESSION)!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupToolbar and setupViews, since both write to its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agenda_detail, container, false)

        (activity as DrawerLocker).setDrawerLocked(true)
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        eventBus.register(this)

        setupToolbar()
        setupViews()

        return binding.root
    }


    protected fun setupClickListeners() {
        // Retry hides the error layout and reloads by id; the presenter then reports through
        // showSession or showError again.
        binding.errorLayout.retryButton.setOnClickListener {
            binding.errorLayout.root.visibility = View.GONE
            mPresenter.loadSession(sessionId)
        }


        binding.addToCalendarButton.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.addToCalendarClick)
            // The calendar insert is attempted only with a network; otherwise the user gets the
            // no-network dialog and nothing is sent to the presenter.
            if (DeviceUtils.isNetworkAvailable(mBaseActivity)) {
                mPresenter.addToCalendar(mBaseActivity, session)
            } else {
                showNoNetworkDialog()
            }

        }

        // Each share button first sends its own share-method record, then hands the session to the
        // presenter; LinkedIn goes through checkLinkedInAndShare rather than a direct share.
        binding.linkedInShareButton.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.linkedInShareClick)
            sendShareAnalytics("linkedin_share")
            mPresenter.checkLinkedInAndShare(mBaseActivity, session)

        }

        binding.twitterShareButton.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.twitterShareClick)
            sendShareAnalytics("twitter_share")
            mPresenter.shareSession(mBaseActivity, session)
        }

        // Unlike the other share buttons, Facebook sends only the share record, with no
        // AnalyticsTracker click.
        binding.facebookShareButton.setOnClickListener {
            sendShareAnalytics("facebook_share")
            mPresenter.shareOnFacebook(mBaseActivity, session)
        }

        binding.locationText.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.mapClick)
            // Uses the first map entry. When the session has no map entries, displaySession hides
            // this text, so the index is reached only when an entry exists.
            val mapFragment = MapFragment.newInstance(toolbarTitle, fromSpeaker, true, session.map[0])
            FragmentNavigator.addFragmentAnimated(mBaseActivity, mapFragment, R.id.fullframeLayout, true, "map",
                    R.anim.in_from_right_fast,
                    R.anim.out_to_right_fast,
                    R.anim.in_from_left_fast,
                    R.anim.out_to_right_fast, false);
        }

        binding.askQuestionButton.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.askQuestionClick)
            val askQuestionFragment =
                    AskQuestionFragment.newInstance(session)
            FragmentNavigator.addFragmentAnimated(mBaseActivity, askQuestionFragment, R.id.fullframeLayout, true, "askQuestion",
                    R.anim.in_from_right_fast,
                    R.anim.out_to_right_fast,
                    R.anim.in_from_left_fast,
                    R.anim.out_to_right_fast, false);

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val config = AppConfig
        // The result is handled only when all four checks pass (our request code, RESULT_OK,
        // non-null data and extras); a cancelled login is ignored.
        if (requestCode == config.requestCode && null != data && resultCode == Activity.RESULT_OK && null != data.extras) {

            // Store the LinkedIn login result in the preferences
            val accessToken = data.extras?.getString(config.linkedInAccessTokenKey)
            // Because extras is non-null here, getInt returns a number, 0 when the key is absent,
            // so an expiry is stored in every handled result.
            val expiresIn = data.extras?.getInt(config.linkedInExpiresInKey)
            val prefsStore = PrefsStore.getInstance(mBaseActivity)

            // A missing token skips the write, so any token already stored stays in place.
            accessToken?.apply {
                prefsStore.putString(config.accessTokenKey, this)
            }

            expiresIn?.apply {
                prefsStore.putInt(config.expiresInKey, this)
            }

            // With the login saved, the presenter rechecks the user and continues the share that
            // needed the login.
            refreshPresenter()

        }
    }

    /**
     * With a network this launches LinkedInActivity; its result comes back in onActivityResult
     * under the same request code.
     */
    fun startLinkedInLogin() {
        if (DeviceUtils.isNetworkAvailable(mBaseActivity)) {
            val intent = Intent(mBaseActivity, LinkedInActivity::class.java)
            startActivityForResult(intent, AppConfig.requestCode)
        } else {
            showNoNetworkDialog()
        }
    }

    override fun showBookmarked(bookmarked: Boolean) {
        if (bookmarked) {
            // Bookmarked sessions tint the icon with the theme's primary color, others with the
            // secondary text color; SRC_ATOP keeps the icon's shape and replaces its color.
            binding.toolbar.bookmarkIcon.setColorFilter(Color.parseColor(ThemeManager.theme?.primaryColor),
                    PorterDuff.Mode.SRC_ATOP)
        } else {
            binding.toolbar.bookmarkIcon.setColorFilter(Color.parseColor(ThemeManager.theme?.textColorSecondary),
                    PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onDestroyView() {
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
        // Unregistering here ends event delivery for this view, matching the register in
        // onCreateView; the drawer was unlocked just before.
        eventBus.unregister(this)
    }

    override fun showLoadFailed() {
        // A separate layout from errorLayout; this one carries no retry handler in this class.
        binding.loadFailedLayout.visibility = View.VISIBLE
    }

    override fun setLoading(loading: Boolean) {
        // The ask-question button is hidden while loading, so it cannot be tapped before a session
        // is shown on the speaker path.
        if (loading) {
            binding.askQuestionButton.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.askQuestionButton.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Checked again on every read, so it reflects the network state at that moment.
     */
    override val isOnline: Boolean
        get() = DeviceUtils.isNetworkAvailable(mBaseActivity)

    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The user has not signed in with LinkedIn: the login dialog offers it, and its answer comes
     * back as a LoginDialogEvent.
     */
    override fun showLinkedInError() {
        loginDialog.show(mBaseActivity.supportFragmentManager, "login_dialog")
    }

    override fun showError(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        // Unlike showMessage, this also reveals the error layout with its retry button.
        binding.errorLayout.root.visibility = View.VISIBLE
    }

    override fun setBookmarkState(bookmarked: Boolean) {
        // Only records the state for the next toggle; the icon color changes through
        // showBookmarked.
        this.bookmarked = bookmarked
    }

    override fun startTwitterShare(tweetIntent: Intent) {
        startActivity(tweetIntent)
    }

    override fun isActive(): Boolean {
        // True only while the fragment is attached to an activity.
        return isAdded
    }


    @Subscribe
    fun getMessage(event: LoginDialogEvent) {
        // Either answer ends the loading state and dismisses the dialog; only a clicked item goes
        // on to the LinkedIn login.
        setLoading(false)
        if (event.isItemClicked) {
            loginDialog.dismiss()
            startLinkedInLogin()
        } else {
            loginDialog.dismiss()
        }

    }

    override fun onBackPressed(): Boolean {
        // Asks listeners to refresh the bookmarks list, then returns false without consuming the
        // back press here.
        eventBus.post(RefreshBookmarsList())
        return false
    }

    override fun openSpeaker(speaker: SpeakersItem) {
        AnalyticsTracker
                .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.speakerClick)
        val speakerFragment =
                AgendaViewSpeakerFragment.newInstance(toolbarTitle, speaker)
        FragmentNavigator.addFragmentAnimated(mBaseActivity, speakerFragment, R.id.fullframeLayout, true, "agendaViewSpeaker",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast, false);
    }

    override fun showSession(agendaSession: AgendaSessionsItem) {
        // displaySession assigns the session again and redraws every section from it.
        session = agendaSession
        displaySession(agendaSession)
    }

    override fun openPdf(pdfUrl: String) {
        AnalyticsTracker
                .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.pdfClick)
        val pdfViewerFragment = PDFViewerFragment.newInstance(pdfUrl)
        FragmentNavigator.addFragmentAnimated(mBaseActivity, pdfViewerFragment, R.id.fullframeLayout, true, "PDFViewer",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast, false);

    }

    protected fun setupViews() {
        binding.askQuestionButton.setTextColor(Color.parseColor(ThemeManager.theme?.textColorBg))
        // The button background must be a GradientDrawable or this cast throws; its stroke and
        // fill both take the primary color, so the 1 px border blends into the fill.
        val shape = binding.askQuestionButton.background as GradientDrawable
        shape.setStroke(1, Color.parseColor(ThemeManager.theme?.primaryColor))
        shape.setColor(Color.parseColor(ThemeManager.theme?.primaryColor))

        AnalyticsTracker
                .trackView(AnalyticsEvents.agendaDetail, AnalyticsEvents.agendaDetailView)


        // Attaching comes before any other presenter call in this method, so the presenter has its
        // view when saveSession, checkBookmark or loadSession runs.
        mPresenter.attachView(this)

        // On the speaker path the session is not loaded yet, so there is nothing to save.
        if (this::session.isInitialized) {
            mPresenter.saveSession(session)
        }


        // The bookmark check needs only the id, so it runs on both paths before the session is
        // shown.
        mPresenter.checkBookmark(sessionId)
        setupClickListeners()
        if (!fromSpeaker) {
            displaySession(session)
        } else {
            setLoading(true)
            // The handler posts to the looper of the calling thread; after 400 ms the presenter
            // loads the session, and the loading state set above lasts until showSession, whose
            // displaySession clears it.
            Handler().postDelayed({
                mPresenter.loadSession(sessionId)
            }, 400)

        }

        // A fresh random id per record, so each opening of this screen is counted as a separate
        // record.
        val analyticsId = UUID.randomUUID().toString()
        val device_id = DeviceUtils.getDeviceId(mBaseActivity)

        // This record is sent on every setupViews call, that is, once per view creation.
        val analytics = Analytics(analyticsId, "48", "general", "android", device_id, "agenda_v")

        mPresenter.sendAnalytics(analytics)

    }

    override fun startShare(browserIntent: Intent) {
        startActivity(browserIntent)
    }


    fun setupToolbar() {
        binding.toolbar.titleText.text = toolbarTitle
        binding.toolbar.bookmarkIcon.setVisibility(View.VISIBLE)
        // Overrides the line above: the icon shows only when the host's adsHidden is true. The
        // host must be MainActivity, or the !! throws.
        binding.toolbar.bookmarkIcon.setVisibility(if ((mBaseActivity as? MainActivity)!!.adsHidden) View.VISIBLE else View.GONE)
        // A tap asks for the opposite of the current state; the presenter replies through
        // setBookmarkState and showBookmarked.
        binding.toolbar.bookmarkIcon.setOnClickListener {
            AnalyticsTracker
                    .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.bookmarkClick)
            updateBookmark(!bookmarked)
        }
        binding.toolbar.backButton
                .setOnClickListener {
                    // The back arrow also posts RefreshBookmarsList, matching onBackPressed, so
                    // the bookmarks list refreshes by either route.
                    mBaseActivity.onBackPressed()
                    AnalyticsTracker
                            .trackClick(AnalyticsEvents.agendaDetail, AnalyticsEvents.backClick)
                    eventBus.post(RefreshBookmarsList())

                }
    }

    private fun updateBookmark(bookmarked: Boolean) {
        // On the speaker path the session is unset until it loads; a tap before then does nothing.
        if (!this::session.isInitialized) return
        mPresenter.setBookmark(bookmarked, session)
    }


    /**
     * Fills every section from the item and hides those with no content. Dates arrive as
     * yyyy-MM-dd HH:mm:ss, so a dateFrom time part of 14:30:00 becomes 2:30 PM, and the time line
     * reads as the weekday date ending in a comma, then 2:30 PM - 3:15 PM.
     */
    private fun displaySession(item: AgendaSessionsItem) {
        setLoading(false)
        binding.contentLayout.visibility = View.VISIBLE
        // The description header is hidden when the text is null or empty.
        if (item.description.isNullOrEmpty()) {
            binding.descriptionHeader.visibility = View.GONE
        }
        session = item

        val startTime =
                DeviceUtils.formatDate(item.dateFrom, "yyyy-MM-dd HH:mm:ss", "h:mm a")
        val endTime =
                DeviceUtils.formatDate(item.dateTo, "yyyy-MM-dd HH:mm:ss", "h:mm a")
        val date =
                DeviceUtils.formatDate(item.dateFrom, "yyyy-MM-dd HH:mm:ss", "EEEE, MMM d, yyyy,")

        binding.sessionName.text = item.name
        binding.sessionDescription.text = item.description
        // Only the first map entry names the location; with no entries all four location views are
        // hidden, which also removes the map tap.
        if (item.map.isNotEmpty()) {
            binding.locationText.text = item.map[0].name
        } else {
            binding.locationLabel.visibility = View.GONE
            binding.locationText.visibility = View.GONE
            binding.locationIcon.visibility = View.GONE
            binding.locationDivider.visibility = View.GONE
        }


        binding.sessionTime.text = "$date $startTime - $endTime"

        // The speaker adapter receives the presenter and the fromSpeaker flag; with no speakers
        // the whole section is hidden.
        if (item.speakers.size > 0) {
            val allSpeakers: List<SpeakersItem> = item.speakers

            speakersAdapter =
                    AgendaDetailAdapter(mBaseActivity, allSpeakers, fromSpeaker, appExecutors, mPresenter, null)
            binding.speakersRecycler.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
            binding.speakersRecycler.adapter = speakersAdapter
        } else {
            binding.speakersSection.visibility = View.GONE
        }
        if (item.pdfUrl.size > 0) {

            // Each PDF URL string is wrapped in a Url, in the session's order, for the document
            // list.
            val pdfUrls = item.pdfUrl.withIndex().map {
                Url(it.value)
            }

            pdfDocsAdapter = AgendaDetailPdfDocsAdapter(pdfUrls, appExecutors, mPresenter, null)
            binding.pdfRecycler.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
            binding.pdfRecycler.adapter = pdfDocsAdapter
        } else {
            binding.pdfSection.visibility = View.GONE
        }
    }

    private fun showNoNetworkDialog() {
        // A single OK button only dismisses the dialog; no retry is offered.
        val builder = AlertDialog.Builder(mBaseActivity)
        builder.setTitle("Network Not Available")
        builder.setMessage(R.string.no_internet_connection)
        builder.setPositiveButton("Ok") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun sendShareAnalytics(shareMethod: String) {
        // Shares use the "event" category and send the method name, such as linkedin_share, as the
        // last field.
        val analyticsId = UUID.randomUUID().toString()
        val device_id = DeviceUtils.getDeviceId(mBaseActivity)

        val analytics =
                Analytics(analyticsId, "48", "event", "android", device_id, shareMethod)

        mPresenter.sendAnalytics(analytics)
    }

    private fun refreshPresenter() {
        // Runs only after a successful LinkedIn result has been stored in onActivityResult.
        mPresenter.checkUserAndShare()
    }


    companion object {

        // the fragment initialization parameters, e.g. SESSION_ID
        private const val ARG_SESSION = "ARG_SESSION"
        /**
         * These keys are written by newInstance and read back in onCreate, so both must use the
         * same names.
         */
        private const val ARG_SESSION_ID = "ARG_SESSION_ID"
        private const val ARG_FROM_SPEAKER = "ARG_FROM_SPEAKER"
        private const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         */
        fun newInstance(
                toolbarTitle: String,
                sessionId: String,
                item: AgendaSessionsItem?,
                fromSpeakers: Boolean
        ): AgendaDetailFragment {
            // item may be null only when fromSpeakers is true; onCreate reads it back on the other
            // path and throws if it is null.
            val args = Bundle().also {
                it.putParcelable(ARG_SESSION, item)
                it.putString(ARG_SESSION_ID, sessionId)
                it.putBoolean(ARG_FROM_SPEAKER, fromSpeakers)
                it.putString(ARG_TOOLBAR_TITLE, toolbarTitle)
            }

            return AgendaDetailFragment().apply {
                arguments = args
            }

        }
    }
}
