package com.prinonor.ievent_remastered.ui.main.agenda

import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.base.BasePresenter

/**
 * What the agenda list and the bookmarks share: both show sessions through AgendaListAdapter,
 * which hands a tapped session to the presenter.
 */
interface BaseAgendaContract {
    interface View

    interface Presenter : BasePresenter<View> {
        fun onSessionSelected(agendaSession: AgendaSessionsItem)
    }
}
