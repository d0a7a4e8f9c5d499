package com.prinonor.ievent_remastered.ui.main.notification

import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.events.ReloadNotificationList
import com.prinonor.ievent_remastered.fcm.MyFirebaseMessagingService
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentNotificationBinding
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import executors.AppExecutors
import javax.inject.Inject

class NotificationFragment : BaseFragment(), NotificationContract.View {
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var mPresenter: NotificationContract.Presenter

    @Inject
    lateinit var eventBus: EventBus
    private var adapter: NotificationAdapter? = null
    private var notifications: List<NewNotifModel?>? = null
    private lateinit var binding: FragmentNotificationBinding
    private var toolbarTitlePoll = ""
    private var toolbarTitleSurvey = ""
    private var surveyId = ""

    companion object {
        private const val ARG_TOOLBAR_TITLE_POLL = "ARG_TOOLBAR_TITLE_POLL"
        private const val ARG_TOOLBAR_TITLE_SURVEY = "ARG_TOOLBAR_TITLE_SURVEY"

        /**
         * Kept in the companion object, so it is shared by every instance and reflects whichever
         * NotificationFragment last ran onResume or onPause.
         */
        private var resumed = false

        fun isOpen(): Boolean {
            return resumed
        }

        fun newInstance(toolbarTitlePoll: String, toolbarTitleSurvey: String): NotificationFragment {
            val fragment = NotificationFragment()
            val args = Bundle()
            args.putString(ARG_TOOLBAR_TITLE_POLL, toolbarTitlePoll)
            args.putString(ARG_TOOLBAR_TITLE_SURVEY, toolbarTitleSurvey)
            fragment.arguments = args
            return fragment
        }
    }

    override fun showSurvey(surveyId: String) {
        updateEmptyState()
        this.surveyId = surveyId

        mPresenter.checkSurvey(surveyId)
    }

    override fun openChat(chatModel: ChatHelperModel) {
        FragmentNavigator.addFragment(
            mBaseActivity,
            ChatFragment.newInstance(chatModel),
            R.id.fullframeLayout,
            true,
            false)

        updateEmptyState()
    }

    /**
     * A chat message removes every row from the same sender, and any other type removes only the
     * chosen row. The rows are edited on a copy and then handed back to the adapter. Example:
     * [chat from A, poll, chat from A] with position 0 leaves [poll].
     */
    override fun removeNotification(adapterPosition: Int) {
        val listItems = mutableListOf<NewNotifModel?>()
        val senderRows = mutableListOf<NewNotifModel?>()

        // An empty or missing adapter is left untouched. Otherwise adapterPosition must be inside
        // the current list.
        if((adapter?.getItems()?.size ?: 0) > 0) {

            listItems.addAll(adapter?.getItems() as MutableList<NewNotifModel?>)

            // For chat
            val chosen = listItems[adapterPosition]

            if(chosen?.type == MyFirebaseMessagingService.NotificationType.CHAT_MESSAGE.label){
                val senderId = listItems[adapterPosition]?.senderId

                for ((index, item) in listItems.withIndex()) {

                   // If the chosen chat row has a null senderId, every row with a null senderId
                   // matches and is removed.
                   if(item?.senderId == senderId)
                   {
                       senderRows.add(listItems.get(index))
                   }
                }

                // removeAll compares with equals, so any row equal to a collected one is dropped
                // as well.
                listItems.removeAll(senderRows)
            } else {
                listItems.removeAt(adapterPosition) // Remove the selected item
            }

            adapter!!.updateList(listItems)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If arguments exist, both keys must be present, as newInstance puts them, or these
            // throw. Without arguments both titles stay empty.
            toolbarTitlePoll = args.getString(ARG_TOOLBAR_TITLE_POLL)!!
            toolbarTitleSurvey = args.getString(ARG_TOOLBAR_TITLE_SURVEY)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)
        (activity as DrawerLocker).setDrawerLocked(true)
        initialize()
        setupRetryButton()
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the register call in initialize, so each new view registers once.
        eventBus.unregister(this)
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    override fun showMessage(text: String) {
        binding.messageText.visibility = View.VISIBLE
        binding.messageText.text = text
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Answers network availability. The presenter uses it to choose between fetching and showing
     * the no-network error.
     */
    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    /**
     * The device UUID, which the presenter uses as the user id when no attendee id is available.
     */
    override fun getUserId(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showError(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        binding.noNetworkLayout.root.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Each load builds a new adapter over the given list, replacing the previous rows. It also
     * hides the error layout and the message text.
     */
    override fun showNotifications(notification: List<NewNotifModel?>) {
        binding.noNetworkLayout.root.visibility = View.GONE
        binding.messageText.visibility = View.GONE
        notifications = notification

        adapter = NotificationAdapter(notification.toMutableList(), appExecutors, mBaseActivity, mPresenter, null)
        binding.notificationsRecycler.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
        binding.notificationsRecycler.adapter = adapter
    }

    override fun showEmptyView() {
    }

    override fun showPoll(pollId: String) {
        FragmentNavigator.addFragmentAnimated(
            mBaseActivity,
            QuestionsFragment.newInstance(pollId, null, 0, toolbarTitlePoll, false),
            R.id.fullframeLayout,
            true,
            "pollQuestions",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,
            false
        )

        updateEmptyState()
    }

    /**
     * Shows the empty message only when exactly one row remains. This method never hides the
     * message.
     */
    fun updateEmptyState() {

        if(adapter != null)
        {
            if(adapter!!.getItems().size == 1)
            {
                binding.messageText.visibility = View.VISIBLE
                binding.messageText.text = "No new notifications"
            }
        }
    }

    /**
     * true comes from a survey that has not started and opens SurveyStartedFragment. false opens
     * SurveyQuestionFragment. Both use the surveyId saved in showSurvey.
     */
    override fun openSurvey(notStarted: Boolean) {
        if(notStarted) {
            FragmentNavigator.addFragmentAnimated(
                mBaseActivity,
                SurveyStartedFragment.newInstance(surveyId, null, 0, toolbarTitleSurvey, false, true),
                R.id.fullframeLayout,
                true,
                "surveyStarted",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast,
                false
            )
        } else {
            FragmentNavigator.addFragmentAnimated(
                mBaseActivity,
                SurveyQuestionFragment.newInstance(surveyId, null, 0, toolbarTitleSurvey, false, false),
                R.id.fullframeLayout,
                true,
                "surveyQuestions",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast,
                false
            )

        }

    }

    protected fun initialize() {
        AnalyticsTracker.trackClick(
            AnalyticsEvents.getNotificationsScreen(),
            AnalyticsEvents.getNotificationsView()
        )
        setupToolbar()
        // EventBus rejects a second registration of the same subscriber, so this relies on
        // onDestroyView unregistering before the next onCreateView.
        eventBus.register(this)
        // Must come before start, because the presenter's callbacks call back into the view.
        mPresenter.attachView(this)
        Settings.Secure.getString(mBaseActivity.contentResolver, Settings.Secure.ANDROID_ID)
        mPresenter.start()
        setupRetryButton()
    }

    /**
     * A subscriber without a thread mode runs on the posting thread, so the UI work is posted to
     * the main thread.
     */
    @Subscribe
    fun onMessageEvent(reloadList: ReloadNotificationList) {
        try {
            mBaseActivity.runOnUiThread(
                Runnable {
                    binding.messageText.visibility = View.GONE
                    mPresenter.start()
                }
            )
        } catch (e: Exception) {
            Log.d("notification", e.toString())
        }
    }

    fun setupToolbar() {
        binding.toolbar.titleText.text = "Notifications"
        binding.toolbar.backButton.setOnClickListener { v: View? ->
            mBaseActivity.navigateBack()
            AnalyticsTracker.trackClick(
                AnalyticsEvents.getNotificationsScreen(), AnalyticsEvents.getBackButton()
            )
        }
    }

    protected fun setupRetryButton() {
        // Hides the error layout and runs the whole load again, including the network check.
        binding.noNetworkLayout.retryButton.setOnClickListener { v: View? ->
            binding.noNetworkLayout.root.visibility = View.GONE
            mPresenter.start()
        }
    }
}
