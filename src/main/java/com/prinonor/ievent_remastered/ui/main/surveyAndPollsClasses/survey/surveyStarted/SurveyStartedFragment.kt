/*
 * Shows the cover screen that comes before a survey's questions. onCreate reads the arguments
 * written by newInstance. onCreateView then inflates the binding, locks the drawer, and wires the
 * toolbar, the data and the buttons. When only an id was passed, the presenter fetches the survey
 * and calls back showSurvey or showSurveyUnavailable; a fetched survey and one passed in as an
 * argument both reach the screen through bindSurvey. Start records the start and pushes the
 * question screen at index 0, while both back routes post a reload event.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.events.IOBackPressed
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentSurveyStartedBinding
import images.ImageLoader
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager

class SurveyStartedFragment : BaseFragment(), SurveyStartedContract.View, IOBackPressed {
    /**
     * Must be assigned before onCreateView runs, because initData calls attachView on it; an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: SurveyStartedContract.Presenter
    private lateinit var binding: FragmentSurveyStartedBinding

    /**
     * Stays null when the argument key is missing, in which case initData neither loads nor has
     * anything to bind.
     */
    private var surveyId: String? = ""
    private var survey: Survey? = null
    private var startFromNotification: Boolean = false
    private var toolbarTitle: String? = null

    /**
     * Keys here must match the ones written in newInstance; a missing key gives null for strings
     * and the survey, and false for booleans.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            surveyId = it.getString("arg_survey_id")
            survey = it.getParcelable("arg_survey")
            // Read but not used on this screen.
            it.getInt("arg_question_index")
            it.getBoolean("arg_is_skip_option_clicked")
            startFromNotification = it.getBoolean("arg_survey_start_from_notification")
            toolbarTitle = it.getString("arg_toolbar_title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_survey_started,
            container,
            false
        )
        (activity as DrawerLocker).setDrawerLocked(true)
        // Runs after inflation because all three steps touch the binding; initData also attaches
        // the view before any presenter call can reach back into it.
        setupToolbar()
        initData()
        setupButtons()
        return binding.root
    }

    /**
     * Undoes the drawer lock set in onCreateView, so the drawer is usable again once this screen's
     * view is gone.
     */
    override fun onDestroyView() {
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    /**
     * Keeps the survey in the field so that openQuestions later passes this same object to the
     * question screen.
     */
    override fun showSurvey(surveyItem: Survey) {
        this.survey = surveyItem
        bindSurvey()
    }

    override fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun getUserId(): String? {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    /**
     * Sets the message and then navigates back straight away, so the message may only be visible
     * until the screen is removed.
     */
    override fun showSurveyUnavailable() {
        binding.noSurveyText.text = "no survey available"
        binding.noSurveyText.visibility = View.VISIBLE
        mBaseActivity.navigateBack()
    }

    override fun onSurveyStarted() {
        // Nothing to update once the survey is marked as started.
    }

    /**
     * Unlike the toolbar back button, this route posts the reload event without calling
     * navigateBack itself.
     */
    override fun onBackPressed(): Boolean {
        reloadSurveyPoll()
        return true
    }

    fun reloadSurveyPoll() {
        EventBus.getDefault().post(ReloadSurveyPoll())
    }

    /**
     * Does nothing while no survey is held, so it is safe to call from initData before a fetch has
     * finished.
     */
    private fun bindSurvey() {
        val surveyItem = survey ?: return

        // A null or whitespace-only cover text hides the whole cover block, meaning its header,
        // text, divider and bottom views.
        if (!surveyItem.coverScreenContent.isNullOrBlank()) {
            binding.coverContentText.text = surveyItem.coverScreenContent
        } else {
            binding.coverHeaderView.visibility = View.GONE
            binding.coverContentText.visibility = View.GONE
            binding.coverDividerView.visibility = View.GONE
            binding.coverBottomView.visibility = View.GONE
        }

        // The type match ignores case, so "event" and "EVENT" both show the logo image instead of
        // the text title, and the event header block stays visible.
        if (surveyItem.surveyType.equals("Event", true)) {
            binding.surveyStartedTitle.visibility = View.GONE
            binding.surveyStartedEventImage.visibility = View.VISIBLE
            // The logo file name is appended to a fixed base path; a null logo would be
            // concatenated as the text "null".
            val imageUrl = "http://eventhost.example/client/data/48/" + surveyItem.surveyFormLogo
            ImageLoader.load(
                mBaseActivity,
                imageUrl,
                binding.surveyStartedEventImage,
                R.drawable.gallery,
                R.drawable.gallery
            )
        } else {
            binding.surveyStartedEventImage.visibility = View.GONE
            binding.eventHeaderView.visibility = View.GONE
            binding.eventDividerView.visibility = View.GONE
            binding.eventBottomView.visibility = View.GONE
            binding.surveyStartedTitle.visibility = View.VISIBLE
            binding.surveyStartedTitle.text = surveyItem.title
        }

        // Without a presenter, both the name and the logo view keep whatever the layout sets.
        surveyItem.presentedBy?.let { presentedBy ->
            binding.surveyStartedPresenterName.text = presentedBy.name

            val presenterSurveyImageUrl = "http://eventhost.example/client/data/48/" + presentedBy.image
            ImageLoader.load(
                mBaseActivity,
                presenterSurveyImageUrl,
                binding.surveyStartedLogo,
                R.drawable.survay_menu,
                R.drawable.survay_menu
            )
        }
    }

    /**
     * Assumes the button background is a GradientDrawable, and leaves it unchanged while no theme
     * exists; the colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB".
     */
    private fun applyTheme() {
        val drawable = binding.surveyStartedButton.background as GradientDrawable
        ThemeManager.theme?.let {
            binding.surveyStartedButton.setTextColor(Color.parseColor(it.textColorBg))
            drawable.setStroke(1, Color.parseColor(it.primaryColor))
            drawable.setColor(Color.parseColor(it.primaryColor))
        }
    }

    /**
     * Both branches open the question screen at index 0 with the skip flag false. They differ only
     * in the last two animation resources, which are used when the screen is popped.
     */
    fun openQuestions(surveyId: String) {
        AnalyticsTracker.trackClick(AnalyticsEvents.surveyCategory(), AnalyticsEvents.openQuestionsAction())

        // For example, three questions take the first branch, while one question, or an empty
        // list, takes the second.
        if (survey!!.questionData!!.size > 1) {
            survey!!.surveyId.equals(surveyId, true)
            FragmentNavigator.addFragmentAnimated(
                mBaseActivity,
                com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment.newInstance(
                    surveyId,
                    survey,
                    0,
                    toolbarTitle,
                    false,
                    startFromNotification
                ),
                R.id.fullframeLayout,
                true,
                "surveyQuestion",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.out_to_left,
                R.anim.out_to_left_fast,
                false
            )
        } else {
            survey!!.surveyId.equals(surveyId, true)
            FragmentNavigator.addFragmentAnimated(
                mBaseActivity,
                com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment.newInstance(
                    surveyId,
                    survey,
                    0,
                    toolbarTitle,
                    false,
                    startFromNotification
                ),
                R.id.fullframeLayout,
                true,
                "surveyQuestion",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast,
                false
            )

        }
    }

    /**
     * When no theme exists yet, a Runnable retries applyTheme after 300 ms and then every 500 ms
     * until ThemeManager.theme is set.
     */
    protected open fun initData() {
        AnalyticsTracker.trackClick(AnalyticsEvents.surveyStartedCategory(), AnalyticsEvents.screenViewAction())
        mPresenter.attachView(this)

        if (ThemeManager.theme == null) {
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    applyTheme()
                    if (ThemeManager.theme == null) {
                        handler.postDelayed(this, 500)
                    } else {
                        handler.removeCallbacks(this)
                    }
                }
            }, 300)
        } else {
            applyTheme()
        }

        // A survey that came in the arguments is bound directly; only an id with no survey
        // triggers a fetch, which shows the loading view until the presenter answers.
        if (survey == null && surveyId != null) {
            mPresenter.loadSurvey(surveyId!!, null)
        } else {
            bindSurvey()
        }
    }

    /**
     * The toolbar back button posts the reload event before navigating back, so the same event is
     * posted whichever back route is used.
     */
    open fun setupToolbar() {
        binding.toolbar.titleText.text = toolbarTitle
        binding.toolbar.backButton.setOnClickListener {
            reloadSurveyPoll()
            mBaseActivity.navigateBack()
            AnalyticsTracker.trackClick(AnalyticsEvents.surveyStartedCategory(), AnalyticsEvents.backAction())
        }
    }

    /**
     * Start calls markStarted and opens the questions in the same click, without waiting for
     * onSurveyStarted.
     */
    protected open fun setupButtons() {
        binding.surveyStartedButton.setOnClickListener {
            AnalyticsTracker.trackClick(AnalyticsEvents.surveyStartedCategory(), AnalyticsEvents.startSurveyAction())
            val surveyStarted = SurveyStarted(surveyId!!, true)
            mPresenter.markStarted(surveyStarted)
            openQuestions(surveyId!!)
        }

        // The retry layout is hidden first, then the survey is fetched again by id, ignoring any
        // survey already held.
        binding.retryLayout.retryButton.setOnClickListener {
            binding.retryLayout.root.visibility = View.GONE
            mPresenter.loadSurvey(surveyId!!, null)
        }
    }

    companion object {
        /**
         * questionToOpen and isSkipOptionClicked are stored but not used by this screen; the
         * question screen always receives 0 and false from openQuestions.
         */
        fun newInstance(
            surveyId: String,
            survey: Survey?,
            questionToOpen: Int = 0,
            toolbarTitle: String?,
            isSkipOptionClicked: Boolean,
            startFromNotification: Boolean
        ): SurveyStartedFragment {
            val fragment = SurveyStartedFragment()
            val args = Bundle()
            args.putString("arg_survey_id", surveyId)
            args.putParcelable("arg_survey", survey)
            args.putInt("arg_question_index", questionToOpen)
            args.putBoolean("arg_is_skip_option_clicked", isSkipOptionClicked)
            args.putString("arg_toolbar_title", toolbarTitle)
            args.putBoolean("arg_survey_start_from_notification", startFromNotification)
            fragment.arguments = args
            return fragment
        }
    }
}
