/*
 * Shows the user's bookmarked sessions in a list and opens a session's detail screen when one is
 * tapped. onCreateView inflates the layout, attaches this fragment to mPresenter and starts a
 * load, then builds the list adapter and registers on the event bus. The presenter answers through
 * showProgress, showEmptyMessage or showBookmarks. A RefreshBookmarsList event or the retry button
 * starts another load. eventBus, appExecutors and mPresenter are lateinit, so they must be
 * assigned before onCreateView runs.
 */
package com.prinonor.ievent_remastered.ui.main.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.events.RefreshBookmarsList
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaListAdapter
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.ieventapp.irei_springboard_2022.R
import navigation.FragmentNavigator
import databinding.FragmentAgendaBinding
import executors.AppExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BookmarksFragment : BaseFragment(), BookmarksContract.View {

    /**
     * onCreateView registers this fragment here and onDestroyView unregisters it, so refresh
     * events only arrive while the view exists.
     */
    lateinit var eventBus: EventBus

    lateinit var appExecutors: AppExecutors
    /**
     * onCreate replaces the empty default with the "param1" argument, which is null if that key is
     * absent. onSessionClick asserts it is non-null.
     */
    private var toolbarTitle: String? = ""

    lateinit var mPresenter : BookmarksContract.Presenter

    private lateinit var binding: FragmentAgendaBinding
    private var adapter: AgendaListAdapter? = null


    /**
     * The adapter starts with an empty list and only gets rows through updateList calls from
     * showBookmarks and showEmptyMessage.
     */
    private fun setupRecyclerView() {
        this.adapter = AgendaListAdapter(
            mBaseActivity,
            ArrayList(),
            appExecutors,mPresenter,
            null
        )
        this.binding.agendaRecyclerView.layoutManager =
            LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        this.binding.agendaRecyclerView.adapter = this.adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            toolbarTitle = it.getString("param1")
            it.getString("param2")

        }
    }

    companion object{
        /**
         * The title is stored under "param1", the key that onCreate reads back into toolbarTitle.
         */
        fun newInstance(
            title: String
        ): BookmarksFragment {
            val fragment = BookmarksFragment()
            val args = Bundle()
            args.putString("param1", title)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onSessionClick(sessionsItem: AgendaSessionsItem) {
        AnalyticsTracker.trackView(AnalyticsEvents.bookmarksCategory() ,AnalyticsEvents.sessionClickedAction())
        // The detail screen goes into R.id.fullframeLayout under the tag "agendaDetail". It
        // receives the session id as a string along with the session item itself.
        FragmentNavigator.addFragmentAnimated(
            mBaseActivity, AgendaDetailFragment.newInstance(toolbarTitle!!,sessionsItem.sessionId.toString(),sessionsItem,false),
            R.id.fullframeLayout,
            true,
            "agendaDetail",
             R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
             R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,
            false
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_agenda,
            container,
            false
        )
        // binding must be assigned before these calls, because initData, setupListeners and
        // setupRecyclerView all reach views through it.
        this.initData()
        this.setupListeners()
        this.setupRecyclerView()
        // Registering here pairs with the unregister in onDestroyView. When the view is recreated,
        // EventBus therefore never sees a second registration of the same subscriber, which it
        // rejects with an exception.
        this.eventBus.register(this)
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.eventBus.unregister(this)
    }

    protected fun initData() {
        AnalyticsTracker.trackClick(AnalyticsEvents.bookmarksCategory() ,AnalyticsEvents.bookmarksOpenedAction())
        // The agenda layout is reused here, and its header is hidden for the bookmarks screen.
        this.binding.headerLayout.visibility = View.GONE
        this.mPresenter.attachView(this)
        mPresenter.loadAgendas()
    }


    protected fun setupListeners() {
        // Retry hides the error panel before reloading. The presenter then shows the progress bar
        // again.
        binding.errorLayout.retryButton.setOnClickListener {
            this.binding.errorLayout.root.visibility = View.GONE
            this.mPresenter.loadAgendas()
        }
    }


    override fun showProgress(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The list is also cleared, so rows from an earlier load do not stay under the empty message.
     */
    override fun showEmptyMessage(message: String) {
        binding.errorLayout.root.visibility = View.GONE
        binding.noDataView.visibility = View.VISIBLE
        binding.noDataView.text = message
        adapter?.updateList(emptyList())
    }

    override fun showBookmarks(agendaList: MutableList<AgendaSessionsItem>) {
        binding.noDataView.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
        // The rows are copied, then distinctBy keeps the first item seen for each sessionId. For
        // example, ids 5, 7, 5 become 5, 7.
        val sessionListWithoutDuplicates = ArrayList<AgendaSessionsItem>()
        sessionListWithoutDuplicates.addAll(agendaList)
        adapter?.updateList(sessionListWithoutDuplicates.distinctBy { it.sessionId })
    }

    /**
     * Any posted RefreshBookmarsList event triggers a full reload, delivered on the poster's
     * thread under EventBus's default mode.
     */
    @Subscribe
    fun getMessage(event: RefreshBookmarsList) {
        mPresenter.loadAgendas()
    }
}
