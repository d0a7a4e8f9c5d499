/*
 * Declares the contract that the local cache, the remote source and the repository combining them
 * all implement: agenda and session lookups that report through callbacks, plus writes to the
 * cache. Each nested callback interface splits an outcome into success and empty. Only the
 * agenda-list and single-session callbacks also carry an error message. The bookmark and date
 * callbacks have no error path, so a failure can only surface as empty.
 */
package app.agenda

import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem

interface AgendaDataSource {
  fun getAgendaList(
      forceRefresh: Boolean,
      callback: AgendaListCallback,
  )

  fun getSession(
      forceRefresh: Boolean,
      agendaId: String,
      callback: SessionCallback,
  )

  fun getSessionsForBookmarks(
      forceRefresh: Boolean,
      bookmarks: List<AgendaBookmark>,
      callback: SessionsCallback,
  )

  fun getEventDates(callback: DateListCallback)

  fun saveSession(session: AgendaSessionsItem)

  fun deleteSessionsExcept(sessionIds: List<String>)

  interface AgendaListCallback {
    fun onEmpty()

    fun onSuccess(agendaList: List<Agenda>)

    fun onError(errorMessage: String)
  }

  interface SessionCallback {
    fun onEmpty()

    fun onSuccess(agenda: AgendaSessionsItem)

    fun onError(errorMessage: String)
  }

  interface SessionsCallback {
    fun onEmpty()

    fun onSuccess(agendaList: List<AgendaSessionsItem>)
  }

  interface DateListCallback {
    fun onEmpty()

    fun onSuccess(eventDateList: List<String>)
  }
}
