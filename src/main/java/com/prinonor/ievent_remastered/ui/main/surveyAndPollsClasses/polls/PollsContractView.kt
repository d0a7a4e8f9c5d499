package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls

import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the poll list screen with its presenter.
 */
interface PollsContract {

    /**
     * View half of PollsContract, driven by a PollsContract.Presenter.
     */
    interface View : BaseView<Presenter> {
        fun showPolls(polls: List<Poll>?)
        fun showError(text: String)
        fun isNetworkAvailable(): Boolean
        fun getUdid(): String?
        fun setLoading(active: Boolean)
        fun openPoll(pollId: String)
        fun showEmptyState()
    }

    interface Presenter : BasePresenter<View> {
        fun checkLinkedInConnection()
        fun isLinkedInConnected(): Boolean

        /** Called from a list row with the tapped poll's id. */
        fun onPollSelected(pollId: String?)

        /** Called once per row bind. */
        fun onPollBound()
    }
}
