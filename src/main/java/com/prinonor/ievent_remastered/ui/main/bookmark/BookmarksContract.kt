/*
 * Pairs the bookmarks screen with a presenter that loads the bookmarked sessions; the view shows
 * them, a progress state or an empty message.
 */
package com.prinonor.ievent_remastered.ui.main.bookmark

import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.main.agenda.BaseAgendaContract

/**
 * The bookmarked sessions, shown with the agenda's list adapter.
 */
interface BookmarksContract {
    interface View : BaseAgendaContract.View {
        fun onSessionClick(sessionsItem: AgendaSessionsItem)
        fun showProgress(show: Boolean)
        fun showEmptyMessage(message: String)
        fun showBookmarks(agendaList: MutableList<AgendaSessionsItem>)
    }

    /**
     * Extends the shared agenda presenter, so the list adapter's taps reach onSessionSelected here
     * too.
     */
    interface Presenter : BaseAgendaContract.Presenter {
        fun loadAgendas()
    }
}
