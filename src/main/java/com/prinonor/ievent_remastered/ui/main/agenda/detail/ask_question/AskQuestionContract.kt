/*
 * Pairs the ask-question screen with a presenter that sends a typed message for a session. The
 * view lacks BaseView's isActive() check.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question

import com.prinonor.ievent_remastered.ui.base.BasePresenter

/**
 * Asking the speakers of a session a question.
 */
interface AskQuestionContract {
    interface View {
        fun showLoading(show: Boolean)
        fun isNetworkAvailable(): Boolean
        fun showMessage(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun sendQuestion(askQuestionmessage: String, sessionId: String)
    }
}
