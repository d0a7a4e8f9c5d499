package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls

import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * View half of PollsContract, driven by a PollsContract.Presenter.
 */
interface `PollsContract$View` : BaseView<PollsContract.Presenter> {
    fun showPolls(polls: List<Poll>)
    fun showError(stringResource: String)
    fun isEmpty(): Boolean
    fun getInputText(): String
    fun setLoading(active: Boolean)
    fun openPoll(pollId: String)
    fun showEmptyState()
}
