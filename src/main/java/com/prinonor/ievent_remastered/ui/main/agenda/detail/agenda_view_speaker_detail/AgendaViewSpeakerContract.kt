/*
 * Pairs a session speaker's card with its presenter, which records analytics. The view does not
 * extend BaseView, so it offers no isActive() check.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.ui.base.BasePresenter

/**
 * The card of one speaker of a session.
 */
interface AgendaViewSpeakerContract {
    interface View {
        fun setupScreen()
        fun setupToolbar()
        fun onSetupComplete()
    }

    interface Presenter : BasePresenter<View> {
        fun sendAnalytics(analytics: Analytics)
    }
}
