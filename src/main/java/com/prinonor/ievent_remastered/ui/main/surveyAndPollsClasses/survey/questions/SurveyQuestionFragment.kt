/*
 * Shows one question of a survey as a screen, with one fragment per question. Arguments from
 * newInstance supply the survey, its id and the question index. After the view is built, the
 * presenter is attached and, half a second later, asked to load the survey; it then calls back
 * into showSurvey, showQuestion or the error methods. Option taps come back through
 * showSelectedOption, setOptionChecked and showOptionText, which rebuild the shared options list
 * and switch the submit button on or off, and submit or skip hands a list to the presenter. A
 * valid next index replaces this fragment with a new instance, while an index past the last
 * question shows a closing dialog and leaves through the back stack or EventBus.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.events.IOBackPressed
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.events.RemoveSurvey
import com.prinonor.ievent_remastered.events.RemoveSurveyStartedFragment
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.repo.workers.SubmitSurveyWorker
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.OptionsAdapter
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import databinding.FragmentQuestionsBinding
import executors.AppExecutors
import com.ieventapp.irei_springboard_2022.R
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject

/**
 * The presenter drives every screen change through the contract's override methods, and
 * onBackPressed from IOBackPressed consumes the back press by returning true.
 */
class SurveyQuestionFragment : BaseFragment(), SurveyQuestionContract.View, IOBackPressed {
    private lateinit var binding: FragmentQuestionsBinding

    @Inject
    lateinit var mPresenter: SurveyQuestionContract.Presenter

    /**
     * Built in setupRecyclerView; showSurvey and the option callbacks read its newList and items,
     * so it must exist before the survey load finishes.
     */
    lateinit var adapter: OptionsAdapter

    lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * survey, surveyId and questionIndex come from the arguments in onCreate and are replaced in
     * the last-question branch of showQuestion.
     */
    private var survey: Survey? = null
    private var questionIndex = 0
    private var startFromNotification = false
    private var toolbarTitle: String? = null
    private var surveyId: String? = ""
    /**
     * Working copy of the current options, replaced by each option callback; onSubmitClicked sends
     * exactly this list, and since it starts empty the presenter gets nothing until an option
     * callback fills it.
     */
    private var options: MutableList<OptionsItem> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, so surveyId stays an empty string.
        if (arguments != null) {
            // A missing key yields null here, and requestSurvey later forces surveyId with !!, so
            // that call would throw.
            surveyId = arguments!!.getString(ARG_SURVEY_ID)
            survey = arguments!!.getParcelable(ARG_SURVEY)
            questionIndex = arguments!!.getInt(ARG_QUESTION_INDEX)
            val isSkipOptionClicked = arguments!!.getBoolean(ARG_IS_SKIP_OPTION_CLICKED)
            startFromNotification = arguments!!.getBoolean(ARG_SURVEY_START_FROM_NOTIFICATION)
            toolbarTitle = arguments!!.getString(ARG_TOOLBAR_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<FragmentQuestionsBinding>(inflater, R.layout.fragment_questions, container, false)

        // Cleared so no layout text shows before the survey arrives.
        binding.questionText.text = ""

        bindRoot(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter and layout manager must exist before initScreen schedules the
        // survey request, whose result fills the adapter.
        setupRecyclerView()
        initScreen()
        bindToolbar()
        setupListeners()
    }

    override fun showSurveyUnavailable() {
        binding.emptyState.visibility = View.VISIBLE
        binding.emptyState.text = "no survey available"
        // Posts ReloadSurveyPoll on the default EventBus before leaving, so subscribers can
        // refresh their survey lists.
        reloadSurveyPoll()
        mBaseActivity.navigateBack()
    }

    /**
     * Leaves the same way as showSurveyUnavailable, then shows the message as a short toast.
     */
    override fun showSurveyError(message: String?) {
        reloadSurveyPoll()
        mBaseActivity.navigateBack()
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showQuestion(
        surveyId: String,
        survey: Survey,
        questionIndex: Int,
        isSkipOptionClicked: Boolean
    ) {
        // A question view is tracked on every call, on both branches.
        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.questionViewEvent())
        // An index still inside the question list opens a fresh fragment for it; an index past the
        // end stays here and ends the survey.
        if (questionIndex < survey.questionData!!.size) {
            // The current survey screen is left first, then the next question is shown in
            // R.id.fullframeLayout as a new fragment with the same title and notification flag.
            leaveSurvey(true)
            FragmentNavigator.replaceFragment(
                mBaseActivity,
                newInstance(
                    surveyId,
                    survey,
                    questionIndex,
                    toolbarTitle,
                    isSkipOptionClicked,
                    startFromNotification
                ),
                R.id.fullframeLayout,
                true,
                false
            )
        } else {
            // Example: with 3 questions and index 3, the fields take the new values and showSurvey
            // finds 3 outside 0..2, so it takes its closing branch.
            this.surveyId = surveyId
            this.survey = survey
            this.questionIndex = questionIndex
            showSurvey(survey)
        }
    }

    /**
     * Scans the back stack for an entry named SURVEY_STARTED. If one exists, a
     * RemoveSurveyStartedFragment event carrying startFromNotification is posted and nothing else
     * happens; otherwise the activity navigates back only when gotoDashboard is true. Exit, Done
     * and showQuestion pass true, and the back press passes false, so a back press with no such
     * entry leaves the screen as it is.
     */
    private fun leaveSurvey(gotoDashboard: Boolean) {
        val supportFragmentManager = mBaseActivity.supportFragmentManager

        // Requires a non-empty back stack, because index 0 is read before the loop runs.
        var entry = supportFragmentManager.getBackStackEntryAt(0)
        var started = false
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            entry = supportFragmentManager.getBackStackEntryAt(i)
            if (SURVEY_STARTED == entry.name) {
                started = true
                break
            }
        }
        if (started) {
            EventBus.getDefault().post(RemoveSurveyStartedFragment(startFromNotification))
        } else if (gotoDashboard) {
            mBaseActivity.navigateBack()
        }
    }

    override fun showSurvey(surveyItem: Survey) {
        binding.placeholderView.visibility = View.GONE
        var questionData = surveyItem.questionData

        var questionDataItem: QuestionDataItem? = null
        // questionDataItem stays null when the list is null or questionIndex is outside
        // 0..lastIndex, for example index 3 on a three-question list, and a null value selects the
        // closing branch.
        if (questionData != null) {
            val lastIndex = questionData.lastIndex
            if ((questionIndex in 0..lastIndex)) {
                questionDataItem = questionData[questionIndex]
            }
        }

        if (questionDataItem != null) {
            binding.questionText.text = questionDataItem.question ?: ""
            // Numbers are shown from one, so index 0 reads "1.".
            binding.questionNumberText.text = "${questionIndex + 1}."
            // The cast treats the question's own option list as mutable, so setting type below
            // changes the options inside the survey object itself.
            val options = questionDataItem.options as MutableList<OptionsItem?>?
            val itr = options?.listIterator()
            // Every non-null option takes its question's type, so each item carries it into the
            // adapter.
            if (itr != null) {
                while (itr.hasNext()) {
                    val item = itr.next()
                    if (item != null) {
                        item.type = questionDataItem.type
                    }
                }
            }
            // Range questions swap the vertical layout manager from setupRecyclerView for a
            // horizontal one and reattach the adapter; other types keep the vertical list.
            if (questionDataItem.type.equals("range", ignoreCase = true)) {
                binding.optionsRecyclerView.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false)
                binding.optionsRecyclerView.adapter = adapter
            }

            // The adapter's current newList is appended after the question's options, and the
            // combined list is what the adapter gets; with a null option list, updateList receives
            // null.
            options?.addAll(adapter.newList)
            adapter.updateList(options)
        } else {
            // show no more questions
            EventBus.getDefault().post(RemoveSurvey(surveyId))
            questionData = surveyItem.questionData
            // The last question stays on screen behind the dialog. Its number is questionIndex
            // without the +1, so index 3 on three questions shows "3.", the number that question
            // already had.
            val questionItem = if (questionData != null) questionData.lastOrNull() else null
            if (questionItem != null) {
                binding.questionText.text = questionItem.question ?: ""
                binding.questionNumberText.text = "$questionIndex."
                val optionsItems = questionItem.options as MutableList<OptionsItem?>?
                val itr = optionsItems?.listIterator()
                if (itr != null) {
                    while (itr.hasNext()) {
                        val item = itr.next()
                        if (item != null) {
                            item.type = questionItem.type
                        }
                    }
                }
                if (questionItem.type.equals("range", ignoreCase = true)) {
                    binding.optionsRecyclerView.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false)
                    binding.optionsRecyclerView.adapter = adapter
                }
                adapter.updateList(optionsItems)
            }

            // The dialog cannot be cancelled by back or by an outside touch, so Done is the only
            // way out, and it leaves through leaveSurvey(true).
            val dialog = AlertDialog.Builder(mBaseActivity)
                    .setTitle("Survey")
                    .setMessage("Thank you for your participation.")
                    .setPositiveButton("Done") { dialogInterface, i -> onDoneClicked(dialogInterface, i) }
                    .setCancelable(false)
                    .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnShowListener { dialogInterface -> onDialogShow(dialog, dialogInterface) }
            dialog.show()
        }
    }

    /**
     * Single choice: copies the adapter's list, marks the tapped position checked and unchecks any
     * other checked option, copying each changed item instead of editing it. Example: options A,
     * B, C with B checked; a tap at 2 gives A and B unchecked and C checked. Submit is enabled
     * only when position lies inside the list.
     */
    override fun showSelectedOption(position: Int) {
        val newOptions = ArrayList<OptionsItem>()
        newOptions.addAll(adapter.newList)
        var index = 0
        for (item in newOptions) {
            if (index == position) {
                val newItem = item.copy()
                newItem.isOptionChecked = true
                newOptions[index] = newItem
                enableSubmitButton()
            } else {
                if (newOptions[index].isOptionChecked) {
                    val newItem = item.copy()
                    newItem.isOptionChecked = false
                    newOptions[index] = newItem
                }
            }
            index++
        }
        options = newOptions
        adapter.updateList(newOptions)
    }

    /**
     * options is set to whatever adapter.items returns, and the item found there is edited in
     * place, not copied. Non-empty text fills answerText and checks the option at position when
     * one exists; empty text only disables submit and leaves the option's earlier answer and
     * checked state.
     */
    override fun showOptionText(position: Int, text: String) {
        options = adapter.items
        var optionsItem: OptionsItem? = null
        if ((position in 0..options.lastIndex)) {
            optionsItem = options[position]
        }

        if (text.isNotEmpty()) {
            if (optionsItem != null) {
                optionsItem.answerText = text
                optionsItem.isOptionChecked = true

                options[position] = optionsItem

                enableSubmitButton()
            }

        } else {
            disableSubmitButton()
        }
    }

    /**
     * Multiple choice: copies adapter.newList and changes only the item at position, leaving the
     * others as they were. isAnyChecked starts true and is cleared when the tapped item becomes
     * checked or, on an uncheck, when some other item is still checked; if it stays true, submit
     * is disabled. Example: with only B checked, unchecking B leaves nothing checked, so submit is
     * disabled.
     */
    override fun setOptionChecked(position: Int, checked: Boolean) {
        val newOptions = ArrayList<OptionsItem>()
        newOptions.addAll(adapter.newList)
        var index = 0
        var isAnyChecked = true
        for (item in newOptions) {
            if (checked) {
                if (index == position) {
                    val newItem = item.copy()
                    newItem.isOptionChecked = true
                    newOptions[index] = newItem
                    enableSubmitButton()
                    isAnyChecked = false
                    // The matched item skips the shared increment at the loop's end, so index is
                    // advanced here.
                    index++
                    continue
                }
            } else {
                if (index == position) {
                    val newItem = item.copy()
                    newItem.isOptionChecked = false
                    newOptions[index] = newItem
                } else {
                    if (newOptions[index].isOptionChecked) {
                        isAnyChecked = false
                        index++
                        continue
                    }
                }
            }
            index++
        }

        if (isAnyChecked) {
            disableSubmitButton()
        }

        options = newOptions
        adapter.updateList(newOptions)
    }

    /**
     * Read on each access from the device id.
     */
    override val userId: String?
        get() = DeviceUtils.getDeviceId(mBaseActivity)

    override fun showSubmitFailure(submitAnswerHelper: SubmitAnswerHelper, index: Int) {
        // Offline, the answers wait in the survey's row as "pending"; SubmitSurveyWorker sends them once a
        // network is back.
        if (!DeviceUtils.isNetworkAvailable(mBaseActivity)) {
            // KEEP with a unique name allows at most one pending SubmitSurveyWorker job, so if one
            // is already queued this request is dropped.
            WorkManager.getInstance(mBaseActivity).enqueueUniqueWork(SubmitSurveyWorker::class.java.name, ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(SubmitSurveyWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build())
        }
        // The retry dialog appears whether or not a network is available, and Retry resends the
        // same helper and index.
        val retryDialog = AlertDialog.Builder(mBaseActivity)
                .setTitle("ERROR!!")
                .setMessage(getString(R.string.retry_message))
                .setPositiveButton("Retry") { dialogInterface, i -> onRetryClicked(submitAnswerHelper, index, dialogInterface, i) }
                .setCancelable(false)
                .create()
        retryDialog.setCanceledOnTouchOutside(false)
        retryDialog.setOnShowListener {
            val theme = ThemeManager.theme
            // Only the positive button is tinted with the theme's primary colour, when a theme is loaded.
            if (theme != null) retryDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(theme.primaryColor))
        }
        retryDialog.show()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * false hides the skip button and shows its progress indicator in its place; true brings back
     * the clickable button.
     */
    override fun setSubmitted(submitted: Boolean) {
        if (submitted) {
            binding.skipButton.isClickable = true
            binding.skipButton.visibility = View.VISIBLE
            binding.skipProgress.visibility = View.GONE
        } else {
            binding.skipButton.isClickable = false
            binding.skipButton.visibility = View.GONE
            binding.skipProgress.visibility = View.VISIBLE
        }
    }

    /**
     * While submitting, the button label is cleared so the progress indicator shows in its place.
     */
    override fun setSubmitting(submitting: Boolean) {
        if (submitting) {
            binding.submitButton.text = ""
            binding.submitProgress.visibility = View.VISIBLE
        } else {
            binding.submitButton.text = getString(R.string.submit_answer)
            binding.submitProgress.visibility = View.GONE
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingIndicator.visibility = View.VISIBLE
        } else {
            binding.loadingIndicator.visibility = View.GONE
        }
    }

    /**
     * Active means the fragment is currently added to its activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    private fun onExitClicked(view: View?) {
        leaveSurvey(true)
        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.exitEvent())
    }

    /**
     * The submitting state switches on first, then the presenter is called only when some item in
     * options is checked; options holds the list from the last option callback.
     */
    private fun onSubmitClicked(view: View?) {
        setSubmitting(true)

        var isAnyChecked = false
        for (item in options) {
            if (item.isOptionChecked) {
                isAnyChecked = true
            }
        }
        if (isAnyChecked) {
            AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.submitEvent())
            trackEvent("survey_submit")
            mPresenter.submitAnswers(questionIndex, options)
        }
    }

    /**
     * Skipping sends adapter.newList as it stands, not the options field, and hides the skip
     * button until setSubmitted(true) is called.
     */
    private fun onSkipClicked(view: View?) {
        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.skipEvent())
        val skippedOptions = adapter.newList
        mPresenter.skipQuestion(questionIndex, skippedOptions)
        setSubmitted(false)
    }

    /**
     * Reached only from the retry dialog in showSubmitFailure, with the helper and index that
     * failed.
     */
    private fun onRetryClicked(
        submitAnswerHelper: SubmitAnswerHelper,
        index: Int,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        mPresenter.submitAnswer(submitAnswerHelper, index, true)
    }

    /**
     * Each call builds an Analytics record with a fresh random UUID and the device id, tagged
     * "event" and "android", and hands it to the presenter; action names the step, "survey_dv" at
     * screen start and "survey_submit" on submit.
     */
    private fun trackEvent(action: String) {
        val id = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)

        val analytics = Analytics(id, "48", "event", "android", deviceId, action)
        mPresenter.sendAnalytics(analytics)
    }

    /**
     * Without a loaded theme this method and enableSubmitButton leave the button unchanged,
     * keeping its previous state and colour. The background must be a GradientDrawable or the cast
     * throws.
     */
    private fun disableSubmitButton() {
        val theme = ThemeManager.theme
        if (theme != null) {
            val drawable = binding.submitButton.background as GradientDrawable
            drawable.setStroke(1, Color.parseColor("#ebebeb"))
            drawable.setColor(Color.parseColor("#ebebeb"))
            binding.submitButton.isEnabled = false
        }
    }

    /**
     * Stroke and fill both use the theme's primaryColor, which Color.parseColor must be able to
     * parse.
     */
    private fun enableSubmitButton() {
        val theme = ThemeManager.theme
        if (theme != null) {
            val drawable = binding.submitButton.background as GradientDrawable
            drawable.setStroke(1, Color.parseColor(theme.primaryColor))
            drawable.setColor(Color.parseColor(theme.primaryColor))
            binding.submitButton.isEnabled = true
        }
    }

    /**
     * Passes the survey from the arguments along with its id, so surveyId must be non-null by now.
     */
    private fun requestSurvey() {
        mPresenter.loadSurveyById(surveyId!!, survey)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(mBaseActivity)
        // Starts with an empty list; showSurvey fills it once the survey loads.
        adapter = OptionsAdapter(ArrayList(), appExecutors, mPresenter, mBaseActivity, null)
        layoutManager.isAutoMeasureEnabled = true
        binding.optionsRecyclerView.layoutManager = layoutManager
        binding.optionsRecyclerView.adapter = adapter
    }

    private fun onDoneClicked(dialogInterface: DialogInterface, i: Int) {
        leaveSurvey(true)
    }

    private fun onDialogShow(dialog: AlertDialog, dialogInterface: DialogInterface) {
        val theme = ThemeManager.theme
        if (theme != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(theme.primaryColor))
        }
    }

    private fun reloadSurveyPoll() {
        EventBus.getDefault().post(ReloadSurveyPoll())
    }

    fun bindToolbar() {
        binding.toolbar.titleText.text = toolbarTitle
        // The toolbar back button leaves through leaveSurvey(true), the same path as Done, and
        // also logs an exit event.
        binding.toolbar.backButton.setOnClickListener(View.OnClickListener { view: View? -> this.onExitClicked(view) })
    }

    protected fun setupListeners() {
        binding.submitButton.setOnClickListener { view: View? -> this.onSubmitClicked(view) }
        binding.skipButton.setOnClickListener { view: View? -> this.onSkipClicked(view) }
    }

    protected fun initScreen() {
        // ADJUST_PAN on the activity window pans the content to keep the focused field visible
        // when the keyboard opens, instead of resizing the layout.
        mBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        disableSubmitButton()
        binding.skipButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // track analytics event
        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.viewEvent())

        // The view is attached before start so the presenter has a target for its callbacks.
        mPresenter.attachView(this)
        mPresenter.start()
        trackEvent("survey_dv")

        // request survey
        Handler().postDelayed({ this.requestSurvey() }, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Always returns true, so the press counts as handled even when leaveSurvey(false) does
     * nothing.
     */
    override fun onBackPressed(): Boolean {
        leaveSurvey(false)
        return true
    }

    companion object {
        private const val ARG_SURVEY_ID = "arg_survey_id"
        private const val ARG_SURVEY = "arg_survey"
        private const val ARG_QUESTION_INDEX = "arg_question_index"
        private const val ARG_IS_SKIP_OPTION_CLICKED = "arg_is_skip_option_clicked"
        private const val ARG_SURVEY_START_FROM_NOTIFICATION = "arg_survey_start_from_notification"
        private const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"
        /**
         * Back stack entry name that leaveSurvey looks for.
         */
        private const val SURVEY_STARTED = "surveyStarted"

        /**
         * Packs the values that onCreate reads back, under the same keys, so every question
         * fragment is rebuilt from its arguments alone.
         */
        fun newInstance(
            surveyId: String,
            survey: Survey?,
            questionIndex: Int = 0,
            toolbarTitle: String?,
            isSkipOptionClicked: Boolean,
            startFromNotification: Boolean
        ): SurveyQuestionFragment {
            val fragment = SurveyQuestionFragment()
            val args = Bundle()
            args.putString(ARG_SURVEY_ID, surveyId)
            args.putParcelable(ARG_SURVEY, survey)
            args.putInt(ARG_QUESTION_INDEX, questionIndex)
            args.putBoolean(ARG_IS_SKIP_OPTION_CLICKED, isSkipOptionClicked)
            args.putString(ARG_TOOLBAR_TITLE, toolbarTitle)
            args.putBoolean(ARG_SURVEY_START_FROM_NOTIFICATION, startFromNotification)
            fragment.arguments = args
            return fragment
        }
    }
}
