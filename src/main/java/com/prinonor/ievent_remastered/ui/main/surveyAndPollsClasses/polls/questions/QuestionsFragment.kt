/*
 * Shows one poll question as a list of options, lets the user choose, submit or skip, and moves to
 * another question by replacing itself with a new instance that carries that question's index.
 * onCreate reads the arguments built by newInstance, and onCreateView inflates the binding.
 * onViewCreated then registers on the event bus, attaches the presenter and, half a second later,
 * asks it to set up the poll; the presenter then drives the screen through the View callbacks
 * below. The selection callbacks rebuild the option list and keep the options field in step with
 * what submit sends. A locked poll is gated by a passcode dialog whose result arrives as an event
 * bus message.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions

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
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.prinonor.ievent_remastered.events.ClearPasscodeEvent
import com.prinonor.ievent_remastered.events.IOBackPressed
import com.prinonor.ievent_remastered.events.PassCodeDialogCloseEvent
import com.prinonor.ievent_remastered.events.PasscodeDialogEvent
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.events.RemovePoll
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.repo.workers.SubmitPollsWorker
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.dialog.PasscodeDialog
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.OptionsAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentQuestionsBinding
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import executors.AppExecutors
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.UUID
import javax.inject.Inject

class QuestionsFragment : BaseFragment(), QuestionsContract.View, IOBackPressed {

    /**
     * Set by showPoll when the passcode dialog is due but no instance is resumed; onResume then
     * shows the dialog and clears this flag.
     */
    private var pendingPasscodeDialog = false
    private lateinit var binding: FragmentQuestionsBinding


    @Inject
    lateinit var presenter: QuestionsContract.Presenter

    @Inject
    lateinit var adapter: OptionsAdapter

    @Inject
    lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var appExecutors: AppExecutors

    private var pollId: String? = null

    private var poll: Poll? = null

    /**
     * Zero-based index into poll.questionData. Only index 0 can raise the passcode dialog, and the
     * number label shows index + 1.
     */
    private var questionIndex = 0

    @Inject
    lateinit var eventBus: EventBus

    private var passcodeDialog = PasscodeDialog()

    /**
     * The list onSubmitClick checks and sends. Each selection callback replaces it. While it is
     * still empty, submit finds no checked option and never calls the presenter.
     */
    private var options = mutableListOf<OptionsItem>()

    private var toolbarTitle: String? = null

    companion object {
        /**
         * Shared by every instance of this class: set in onResume, cleared in onPause and
         * onSaveInstanceState. Because questions replace one another, it reflects whichever
         * instance changed it last.
         */
        private var isResumed = false
        /**
         * The Bundle keys written here must match the ones onCreate reads back.
         */
        fun newInstance(
                pollId: String?,
                poll: Poll?,
                index: Int = 0,
                toolbarTitle: String?,
                isSkip: Boolean
        ): QuestionsFragment {

            val bun = Bundle()
            bun.putString("arg_poll_id", pollId)
            bun.putParcelable("arg_poll", poll)
            bun.putInt("arg_question_index", index)
            bun.putBoolean("arg_is_skip_option_clicked", isSkip)
            bun.putString("ARG_TOOLBAR_TITLE", toolbarTitle)
            val pollFragment = QuestionsFragment()
            pollFragment.arguments = bun
            return pollFragment

        }
    }

    /**
     * The order matters: initPoll and bindViews need the binding from onCreateView and the fields
     * onCreate filled from the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPoll()
        bindViews()
        bindClickListeners()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_questions, container, false
        )

        binding.questionText.text = ""

        bindRoot(binding.root)
        return binding.root

    }

    /**
     * Disables submit until an option is chosen. It registers on the bus before the presenter
     * starts, and onDestroyView undoes that registration. setupPoll gets the argument pollId and
     * poll only after a 500 ms delay.
     */
    fun initPoll() {
        eventBus.register(this)
        disableSubmitButton()
        binding.skipButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        AnalyticsTracker.trackView(AnalyticsEvents.pollCategory(), AnalyticsEvents.viewPoll())
        presenter.attachView(this)
        presenter.start()
        trackEvent("poll_dv")
        Handler().postDelayed({ retryPollLoad() }, 500)
    }


    fun bindViews() {
        binding.toolbar.titleText.text = toolbarTitle

        binding.toolbar.backButton.setOnClickListener {
            onBackClick(it)
        }

    }

    fun bindClickListeners() {
        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }

        binding.skipButton.setOnClickListener {
            onSkipClick(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pollId = it.getString("arg_poll_id")
            poll = it.getParcelable("arg_poll")
            questionIndex = it.getInt("arg_question_index")
            it.getBoolean("arg_is_skip_option_clicked")
            toolbarTitle = it.getString("ARG_TOOLBAR_TITLE")
        }

    }



    /**
     * Replaces the injected adapter with a fresh one built on an empty list, so each call starts
     * the option list over. Questions of type "range" (any case) are laid out horizontally and all
     * others vertically.
     */
    private fun setupList(type: String?) {

        adapter = OptionsAdapter(mutableListOf(), appExecutors, presenter, mBaseActivity, null)
        if (type.equals("range", ignoreCase = true)) {
            layoutManager = LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false)
            binding.optionsRecyclerView.layoutManager = layoutManager
            binding.optionsRecyclerView.adapter = adapter
        } else {
            layoutManager = LinearLayoutManager(mBaseActivity)
            binding.optionsRecyclerView.layoutManager = layoutManager
            binding.optionsRecyclerView.adapter = adapter
        }
    }

    override fun setLoading(show: Boolean) {
        binding.loadingIndicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showPoll(poll: Poll) {
        binding.placeholderView.visibility = View.GONE
        this.poll = poll
        // The passcode dialog is considered only on the first question, when unlock is false and
        // pollCode is not empty. Both fields must be non-null here, and an existing fragment
        // tagged "passcode_dialog" prevents a second one.
        if (questionIndex == 0) {
            if (!poll.unlock!!) {
                if (poll.pollCode!!.isNotEmpty()) {
                    if ((fragmentManager?.findFragmentByTag("passcode_dialog")) == null) {
                        if (Companion.isResumed) {
                            // A dialog shown after state is saved throws, so this path shows it
                            // only while an instance is resumed and otherwise defers it to
                            // onResume.
                            passcodeDialog.show(
                                    mBaseActivity.supportFragmentManager,
                                    "passcode_dialog"
                            )
                        } else {
                            pendingPasscodeDialog = true
                        }
                    }

                }
            }
        }
        // getOrNull sends any index past the end to the end branch: with three questions, index 3
        // yields null.
        val questionData = poll.questionData?.getOrNull(questionIndex)
        setupList(questionData?.type)
        if (questionData != null) {
            binding.questionText.text = questionData.question ?: ""
            binding.questionNumberText.text = (questionIndex + 1).toString() + "."
            // The question's options list is changed in place: each item takes the question's
            // type, and the adapter's current newList is appended before display.
            val optionsData = questionData.options as MutableList<OptionsItem?>
            optionsData.forEach {
                it?.type = questionData.type
            }
            optionsData.addAll(adapter.newList)
            adapter.updateList(optionsData)
        } else {
            // End Reached
            EventBus.getDefault().post(RemovePoll(pollId))
            val questionData = poll.questionData?.lastOrNull()
            if (questionData != null) {
                setupList(questionData.type)
                binding.questionText.text = questionData.question ?: ""
                binding.questionNumberText.text = questionIndex.toString() + "."
                val optionsData = questionData.options as MutableList<OptionsItem?>
                optionsData.forEach {
                    it?.type = questionData.type
                }
                adapter.updateList(optionsData)

            }
            // The dialog cannot be cancelled, so only Done leaves the screen.
            val doneDialog = AlertDialog.Builder(mBaseActivity)
                    .setTitle("Polling")
                    .setMessage("Thank you for your participation.")
                    .setPositiveButton("Done") { dialog, id ->
                        mBaseActivity.navigateBack()
                    }
                    .setCancelable(false)
                    .create()
            doneDialog.setCanceledOnTouchOutside(false)
            // The positive button exists only once the dialog is shown, so the theme colour is
            // applied in the show listener; with no theme it keeps its default colour.
            doneDialog.setOnShowListener {
                val theme = ThemeManager.theme
                if (theme != null) {
                    val button = doneDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    button.setTextColor(Color.parseColor(theme.primaryColor))
                }
            }
            doneDialog.show()
        }
    }

    /**
     * Clears the button text so the progress indicator can take its place; hiding the indicator
     * restores the label.
     */
    override fun setSubmitting(show: Boolean) {
        if (show) {
            binding.submitButton.text = ""
            binding.submitProgress.visibility = View.VISIBLE
        } else {
            binding.submitButton.text = getString(R.string.submit_answer)
            binding.submitProgress.visibility = View.GONE
        }
    }

    /**
     * Disabled means the skip button is hidden and unclickable and its progress indicator is
     * shown; onSkipClick calls this right after asking the presenter to skip.
     */
    override fun setSkipEnabled(enabled: Boolean) {
        if (enabled) {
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
     * Asks the survey/poll screen to reload before leaving.
     */
    override fun showUnavailable() {
        binding.emptyState.visibility = View.VISIBLE
        postReloadEvent()
        mBaseActivity.navigateBack()
    }

    private fun postReloadEvent() {
        EventBus.getDefault().post(ReloadSurveyPoll())
    }

    /**
     * An index inside the poll pops this fragment and pushes a new instance for that index. An
     * index past the end updates this instance and calls showPoll, which takes the end branch.
     */
    override fun showQuestion(
            pollId: String?,
            poll: Poll,
            index: Int,
            isSkipOptionClicked: Boolean
    ) {
        AnalyticsTracker.trackClick(AnalyticsEvents.pollCategory(), AnalyticsEvents.openQuestion())
        // With three questions, index 2 opens a new fragment, while index 3 shows the thank-you
        // dialog here.
        if (index < poll.questionData!!.size) {
            mBaseActivity.navigateBack()
            FragmentNavigator.replaceFragment(
                    mBaseActivity,
                    newInstance(pollId, poll, index, toolbarTitle, isSkipOptionClicked),
                    R.id.fullframeLayout,
                    true,
                    false
            )
        } else {
            this.pollId = pollId
            this.poll = poll
            questionIndex = index
            showPoll(poll)
        }
    }

    /**
     * Asks for a reload and leaves the screen before the toast, so the message is shown against
     * the activity.
     */
    override fun showError(message: String?) {
        postReloadEvent()
        mBaseActivity.navigateBack()
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun showRetryDialog(helper: SubmitAnswerHelper, action: Int) {
        // Offline, the answers wait in the poll's row as "pending"; SubmitPollsWorker sends them once a
        // network is back.
        if (!DeviceUtils.isNetworkAvailable(mBaseActivity)) {
            // Unique work named after the worker class with KEEP means that repeated offline
            // failures add no second request while one is waiting. The connected-network
            // constraint holds it until a network is up.
            WorkManager.getInstance(mBaseActivity).enqueueUniqueWork(SubmitPollsWorker::class.java.name, ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(SubmitPollsWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build())
        }
        // Retry resubmits the same helper and action. The dialog cannot be dismissed any other
        // way.
        val retryDialog = AlertDialog.Builder(mBaseActivity)
                .setTitle("ERROR!!")
                .setMessage(getString(R.string.retry_message))
                .setPositiveButton("Retry") { dialog, which ->
                    onRetryClick(
                            helper,
                            action,
                            dialog,
                            which
                    )
                }
                .setCancelable(false)
                .create()
        retryDialog.setCanceledOnTouchOutside(false)
        retryDialog.setOnShowListener {
            val theme = ThemeManager.theme
            if (theme != null) {
                val button = retryDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setTextColor(Color.parseColor(theme.primaryColor))
            }
        }
        retryDialog.show()
    }


    /**
     * Single choice: builds a new list in which only selectedIndex is checked. Items whose state
     * changes are copied, so the adapter's old items are left untouched. Example: option 1 checked
     * and option 3 selected gives copies of 1 (unchecked) and 3 (checked). An index out of range
     * unchecks everything without disabling submit.
     */
    override fun showSelectedOption(selectedIndex: Int) {
        val options = mutableListOf<OptionsItem>()
        adapter.newList.forEachIndexed { index, optionsItem ->
            var item = optionsItem
            if (index == selectedIndex) {
                item = optionsItem.copy()
                item.isOptionChecked = true
                enableSubmitButton()
            } else {
                if (optionsItem.isOptionChecked) {
                    item = optionsItem.copy()
                    item.isOptionChecked = false
                }
            }
            options.add(item)
        }
        this.options = options
        adapter.updateList(options)
    }

    /**
     * Multiple choice toggle: isUnChecked stays true only if no option is left checked, and then
     * submit is disabled. Example: with options 0 and 2 checked, unticking 2 keeps submit enabled
     * because 0 remains. A check request on an item that is already checked unchecks it.
     */
    override fun setOptionChecked(selectedIndex: Int, isChecked: Boolean) {
        var isUnChecked = true
        val options = mutableListOf<OptionsItem>()
        adapter.newList.forEachIndexed { index, optionsItem ->
            var item = optionsItem
            if (index == selectedIndex && isChecked && !optionsItem.isOptionChecked) {
                isUnChecked = false
                item = optionsItem.copy()
                item.isOptionChecked = true
                enableSubmitButton()
            } else {
                if (index == selectedIndex && optionsItem.isOptionChecked) {
                    item = optionsItem.copy()
                    item.isOptionChecked = false
                } else {
                    if (optionsItem.isOptionChecked) isUnChecked = false
                }
            }
            options.add(item)
        }
        if (isUnChecked) disableSubmitButton()
        this.options = options
        adapter.updateList(options)
    }

    /**
     * Unlike the other callbacks, this one edits adapter.items in place without updateList, and
     * options then points at that same list. Empty text disables submit but leaves the item's
     * checked state as it was.
     */
    override fun showOptionText(selectedIndex: Int, answerText: String) {
        val options = adapter.items
        this.options = options
        val item = options.getOrNull(selectedIndex)
        if (answerText.isNotEmpty()) {
            if (item != null) {
                item.answerText = answerText
                item.isOptionChecked = true
                options[selectedIndex] = item
                enableSubmitButton()
            }
        } else {
            disableSubmitButton()
        }
    }

    private fun retryPollLoad() {
        presenter.setupPoll(pollId, poll)
    }

    private fun onBackClick(view: View) {
        mBaseActivity.navigateBack()
        AnalyticsTracker.trackClick(AnalyticsEvents.pollCategory(), AnalyticsEvents.backButton())

    }

    /**
     * The progress indicator is shown before the check. Answers go to the presenter only if at
     * least one option in options is checked.
     */
    private fun onSubmitClick(view: View) {
        setSubmitting(true)
        var isOptionChecked = false
        for (option in options) {
            if (option.isOptionChecked) isOptionChecked = true
        }
        when {
            isOptionChecked -> {
                AnalyticsTracker.trackClick(AnalyticsEvents.pollCategory(), AnalyticsEvents.submitAnswer())
                trackEvent("poll_submit")
                presenter.submitAnswers(questionIndex, options)
            }
        }
    }

    /**
     * Skip sends the adapter's newList rather than options, so answers from unsubmitted selections
     * go with it.
     */
    private fun onSkipClick(view: View) {
        AnalyticsTracker.trackClick(AnalyticsEvents.pollCategory(), AnalyticsEvents.skipOption())
        trackEvent("poll_submit")
        presenter.skipQuestion(questionIndex, adapter.newList)
        setSkipEnabled(false)
    }

    /**
     * The dialog and the button id are not used; the third argument is always true.
     */
    private fun onRetryClick(
            helper: SubmitAnswerHelper,
            action: Int,
            dialog: DialogInterface,
            which: Int
    ) {
        presenter.submitAnswer(helper, action, true)
    }

    override fun getUdid(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    /**
     * Each event gets a fresh random request id, and the device id serves as the client id.
     */
    private fun trackEvent(event_type: String) {
        val requestId = UUID.randomUUID().toString()
        val clientGuid = getUdid()
        val analytics =
                Analytics(requestId, "48", "event", "android", clientGuid, event_type)
        presenter.sendAnalytics(analytics)
    }

    /**
     * Does nothing when ThemeManager.theme is null, so the button keeps its previous state. The
     * button background must be a GradientDrawable or the cast throws.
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
     * Like disableSubmitButton, this needs a theme; its primary colour must be a string that
     * Color.parseColor accepts.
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
     * A blank entry or a wrong code only shows a toast. A match clears the passcode, closes the
     * dialog and unlocks the poll, which requires poll and pollId to be set.
     */
    @Subscribe
    fun onMessageEvent(event: PasscodeDialogEvent) {
        if (event.text.isNullOrBlank()) {
            Toast.makeText(mBaseActivity, "Please enter passcode", Toast.LENGTH_SHORT).show()
        } else {
            if (event.text.equals(poll!!.pollCode)) {
                eventBus.post(ClearPasscodeEvent())
                passcodeDialog.dismiss()
                presenter.unlockPoll(pollId!!)
            } else {
                Toast.makeText(
                        mBaseActivity,
                        "The passcode you provided is not valid",
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Closing the passcode dialog without unlocking leaves the poll screen.
     */
    @Subscribe
    fun onMessageEvent(event: PassCodeDialogCloseEvent) {
        mBaseActivity.navigateBack()
    }

    /**
     * Clearing the flag here makes a showPoll that runs after state is saved defer the dialog
     * instead of showing it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Companion.isResumed = false

    }

    /**
     * Pairs with the registration in initPoll, so events stop reaching a fragment that no longer
     * has a view.
     */
    override fun onDestroyView() {
        eventBus.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Companion.isResumed = true
        if (pendingPasscodeDialog) {
            passcodeDialog.show(mBaseActivity.supportFragmentManager, "passcode_dialog")
            pendingPasscodeDialog = false
        }
    }

    override fun onPause() {
        super.onPause()
        Companion.isResumed = false
    }

    /**
     * Always returns true, whatever state the screen is in.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Reports whether the fragment is currently added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

}
