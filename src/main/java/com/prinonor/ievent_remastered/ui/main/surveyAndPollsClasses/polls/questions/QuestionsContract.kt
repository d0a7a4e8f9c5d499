package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions

import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract

/**
 * Pairs the poll question screen with its presenter.
 */
interface QuestionsContract {
    interface View : BaseQuestionContract.View {
        fun setLoading(show: Boolean)
        fun showError(message: String?)
        fun showUnavailable()
        fun showPoll(poll: Poll)
        fun getUdid(): String?
        /**
         * index is the question to show; one past the last question ends the poll.
         */
        fun showQuestion(pollId: String?, poll: Poll, index: Int, isSkipOptionClicked: Boolean)
        fun setSubmitting(show: Boolean)
        fun setSkipEnabled(enabled: Boolean)
        fun showRetryDialog(helper: SubmitAnswerHelper, action: Int)
        fun showToast(message: String)
    }

    interface Presenter : BaseQuestionContract.Presenter {
        /**
         * A non-null poll is shown as given; with null, the poll is fetched by pollId for the
         * current user.
         */
        fun setupPoll(pollId: String?, poll: Poll?)

        /** Tells the backend the current user has given the poll's passcode. */
        fun unlockPoll(pollId: String)
    }
}
