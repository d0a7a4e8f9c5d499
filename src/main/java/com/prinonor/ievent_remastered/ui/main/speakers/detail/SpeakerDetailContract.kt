/*
 * Both sides take openSessionDetail with a session id. The presenter is not a BasePresenter, so it
 * has no start() step.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.detail

import com.prinonor.ievent_remastered.ui.base.BaseView

interface SpeakerDetailContract
{
    interface View : BaseView<Presenter>
    {
        fun openSessionDetail(sessionId: String)
    }

    interface Presenter
    {
        fun attachView(view: View)

        fun openSessionDetail(sessionId: String)
    }
}
