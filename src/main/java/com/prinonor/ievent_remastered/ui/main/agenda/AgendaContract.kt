/*
 * Declares the agenda screen's view and presenter pair. The view reports connectivity and shows
 * loading, messages, date options, agenda sections, an empty state and session details. The
 * presenter also accepts analytics records.
 */
package com.prinonor.ievent_remastered.ui.main.agenda

import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics

interface AgendaContract {
    interface View: BaseAgendaContract.View {
        fun showLoading(isLoading : Boolean)
        fun isOnline(): Boolean
        fun showMessage(message: String)
        fun setEventDates(eventDateList: List<String>)
        fun showAgenda(agenda: List<Agenda>)
        fun showEmptyState()
        fun openSessionDetail(agendaSession: AgendaSessionsItem)
    }

    interface Presenter : BaseAgendaContract.Presenter {
        fun sendAnalytics(analytics: Analytics)
    }
}
