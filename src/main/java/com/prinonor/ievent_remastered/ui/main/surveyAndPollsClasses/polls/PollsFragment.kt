/*
 * Shows a scrollable list of polls and opens the chosen poll's questions, acting as the view half
 * of PollsContract. onCreateView inflates the layout and builds the adapter. It then registers
 * with the event bus and attaches to the presenter before the first load starts. The presenter
 * answers through showPolls, setLoading, showError and showEmptyState, and bus events either
 * reload the list or drop a poll from it. mPresenter, appExecutors and eventBus are lateinit and
 * must be set before onCreateView runs.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import com.prinonor.ievent_remastered.events.ReloadPollList
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.events.RemovePoll
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import com.ieventapp.irei_springboard_2022.R
import navigation.FragmentNavigator
import databinding.FragmentPollsBinding
import executors.AppExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PollsFragment : BaseFragment(), PollsContract.View {

    /**
     * Gets a deduplicated copy of each loaded list; the RemovePoll handler reads its newList back
     * as the items currently shown.
     */
    lateinit var adapter: PollsAdapter

    /**
     * Set in openPoll and read again by openQuestions to find the same poll.
     */
    private var selectedPollId: String? = null
    lateinit var mPresenter: PollsContract.Presenter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Full list from the latest non-empty load, with duplicates kept; openPoll searches it. It is
     * assigned only once showPolls receives a non-empty list, and RemovePoll leaves it unchanged.
     */
    private lateinit var pollList: List<Poll>

    private lateinit var binding: FragmentPollsBinding

    lateinit var appExecutors : AppExecutors

    lateinit var eventBus : EventBus


    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(mBaseActivity)

        // Starts empty; items arrive through updateList when the presenter calls showPolls.
        // mPresenter and appExecutors must already be set.
        adapter = PollsAdapter(emptyList(), appExecutors, mPresenter, mBaseActivity, null)

        binding.rvPolls.layoutManager = layoutManager
        binding.rvPolls.adapter = adapter
    }

    override fun showPolls(list: List<Poll>?) {
        binding.tvErrorMessage.visibility = View.GONE
        binding.llEmptyView.root.visibility = View.GONE
        // RemovePoll hides the list once it is empty; whatever loads polls again shows it.
        binding.rvPolls.visibility = View.VISIBLE

        // A null or empty list leaves both the adapter contents and pollList as they were.
        if ((list?.size ?: 0) > 0) {
            pollList = list as MutableList<Poll>

            // keep only the first poll for each poll id
            val distinctIds = HashSet<String?>()
            val distinctList = ArrayList<Poll>()
            for (poll in list) {
                // HashSet.add returns false for an id already seen, so ids a, b, a give a, b;
                // polls with a null id also collapse to one.
                if (distinctIds.add(poll.pollId)) {
                    distinctList.add(poll)
                }
            }
            adapter.updateList(distinctList)
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    override fun getUdid(): String? {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    /**
     * Every call clears the error and empty views, so the presenter calls this before showError in
     * its failure paths to keep the message visible.
     */
    override fun setLoading(active: Boolean) {
        binding.tvErrorMessage.visibility = View.GONE
        binding.llEmptyView.root.visibility = View.GONE

        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        if (active) binding.pbLoading.visibility = View.VISIBLE else binding.pbLoading.visibility =
            View.INVISIBLE
    }

    override fun showError(text: String) {
        binding.llEmptyView.root.visibility = View.GONE
        binding.tvErrorMessage.text = text
        binding.tvErrorMessage.visibility = View.VISIBLE
    }

    override fun isActive(): Boolean {
        // The presenter checks this before touching the view when polls arrive, so results that
        // reach a detached fragment are dropped.
        return isAdded
    }

    /**
     * The presenter calls this when there is no network; the retry button wired in
     * setupClickListeners then calls start again.
     */
    override fun showEmptyState() {
        binding.tvErrorMessage.visibility = View.GONE
        binding.llEmptyView.root.visibility = View.VISIBLE
        binding.llEmptyView.retryButton.visibility = View.VISIBLE
    }

    @Subscribe
    fun onMessageEvent(reloadSurvey: ReloadSurveyPoll) {
        // start runs on whatever thread posted the event.
        mPresenter.start()
    }

    @Subscribe
    fun onMessageEvent(reloadPollList: ReloadPollList) {
        try {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so the catch only sees errors from the immediate case or from posting.
            mBaseActivity.runOnUiThread {
                binding.rvPolls.visibility = View.VISIBLE
                binding.tvErrorMessage.visibility = View.GONE
                mPresenter.start()
            }
        } catch (e: Exception) {
            Log.d("notification", e.toString())
        }
    }

    override fun openPoll(pollId: String) {
        AnalyticsTracker.trackClick(
            AnalyticsEvents.pollsScreen(),
            AnalyticsEvents.pollClicked()
        )

        // If pollList has no poll with this id, nothing opens.
        selectedPollId = pollId

        val poll = pollList.firstOrNull {
            it.pollId == selectedPollId
        }
        if (poll != null) {
            openQuestions()
        }
    }


    private fun openQuestions() {
        val poll = pollList.firstOrNull {
            it.pollId == selectedPollId
        }
        if (poll != null) {
            // questionData must be non-null for the selected poll.
            val questions: List<QuestionDataItem?> = poll.questionData!!
            // Both branches open QuestionsFragment with the same arguments, starting at question 0
            // under the shared title; they differ only in the last two animation resources.
            if (questions.size > 1) {
                FragmentNavigator.replaceFragmentWithAnimation(
                    mBaseActivity, pollList.firstOrNull {
                        it.pollId == selectedPollId
                    }?.let {
                        QuestionsFragment.newInstance(
                            selectedPollId,
                            it, 0, title, false
                        )
                    }, R.id.fullframeLayout, true,
                    "questions",
                    R.anim.in_from_right_fast,
                    R.anim.out_to_right_fast,
                    R.anim.out_to_left_fast,
                    R.anim.out_to_left_fast, false
                )
            } else {
                FragmentNavigator.replaceFragmentWithAnimation(
                    mBaseActivity, pollList.firstOrNull {
                        it.pollId == selectedPollId
                    }?.let {
                        QuestionsFragment.newInstance(
                            selectedPollId,
                            it,
                            0,
                            title,
                            false,
                        )
                    }, R.id.fullframeLayout, true,
                    "questions",
                    R.anim.in_from_right_fast,
                    R.anim.out_to_right_fast,
                    R.anim.in_from_left_fast,
                    R.anim.out_to_right_fast, false
                )
            }
        }
    }

    @Subscribe
    fun onMessageEvent(eventPollRemove: RemovePoll) {
        // Works on a copy of what the adapter shows, not on pollList, so openPoll can still find a
        // removed poll by id.
        val tempPollList = ArrayList<Poll>()
        tempPollList.addAll(adapter.newList)
        val removelist = ArrayList<Poll>()

        // Every entry with the removed id is collected, duplicates included, before removeAll
        // drops them.
        for (poll in tempPollList){
            if (poll.pollId == eventPollRemove.pollId) {
                removelist.add(poll)
            }
        }
        tempPollList.removeAll(removelist)
        adapter.updateList(tempPollList)

        if (tempPollList.isEmpty()) {
            binding.rvPolls.visibility = View.GONE
            showError("no polls available")
        }
    }

    companion object{
        /**
         * Lives in the companion, so all PollsFragment instances share one title and the latest
         * newInstance or storeTitle call wins.
         */
        private var title:String? = null

        fun newInstance(title: String): PollsFragment {
            val fragment = PollsFragment()
            val args = Bundle()
            storeTitle(title)
            // The bundle stays empty; the title travels only through the companion field.
            fragment.arguments = args
            return fragment
        }

        fun storeTitle(newTitle: String?){
            title = newTitle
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
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_polls, container, false
        )

        initRecyclerView()
        initPresenter()
        setupClickListeners()

        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the register call in initPresenter. Each rebuilt view registers again, and
        // EventBus rejects a second registration of the same subscriber.
        eventBus.unregister(this)
        super.onDestroyView()
    }

    protected fun initPresenter() {
        // Track Screen
        AnalyticsTracker.trackView(
            AnalyticsEvents.pollsScreen(),
            AnalyticsEvents.pollsViewed()
        )
        eventBus.register(this)
        // attachView has to come before start, because the presenter reads the view through its
        // lateinit mView.
        mPresenter.attachView(this)
        // The LinkedIn check only updates a flag on the presenter when its callback returns;
        // loading polls does not wait for it.
        mPresenter.checkLinkedInConnection()
        mPresenter.start()
    }

    protected fun setupClickListeners() {
        binding.llEmptyView.retryButton.setOnClickListener {
            mPresenter.start()
        }
    }
}
