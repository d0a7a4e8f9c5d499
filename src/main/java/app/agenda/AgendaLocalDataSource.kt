/*
 * Serves agenda data from the local database. Every read and write is submitted as a task to the
 * disk executor. Each read then posts its result to the main-thread executor before it invokes the
 * caller's callback. The forceRefresh arguments are accepted but never read here. Writes return at
 * once without waiting, so whether a read sees an earlier write depends on how the disk executor
 * orders its tasks.
 */
package app.agenda

import app.agenda.AgendaDataSource.AgendaListCallback
import app.agenda.AgendaDataSource.DateListCallback
import app.agenda.AgendaDataSource.SessionCallback
import app.agenda.AgendaDataSource.SessionsCallback
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import executors.AppExecutors

class AgendaLocalDataSource(appDatabase: AppDatabase, appExecutors: AppExecutors) : AgendaDataSource {
  private val database: AppDatabase = appDatabase
  private val appExecutors: AppExecutors = appExecutors

  /**
   * Deletes every stored agenda and then inserts the new list inside one disk task, so afterwards
   * the cache holds only this list; an empty list leaves the cache empty.
   */
  fun saveAgendaList(agendaList: List<Agenda>) {
    appExecutors.diskIO().execute {
      database.agendaDao().deleteAllAgendas()
      database.agendaDao().insertAgendas(agendaList)
    }
  }

  fun clearAgendaList() {
    appExecutors.diskIO().execute { database.agendaDao().deleteAllAgendas() }
  }

  fun clearSessions() {
    appExecutors.diskIO().execute { database.agendaDao().deleteAllSessions() }
  }

  /**
   * Hands the id list to the DAO's deleteSessions on the disk executor; which rows that removes is
   * decided by the DAO query.
   */
  override fun deleteSessionsExcept(sessionIds: List<String>) {
    appExecutors.diskIO().execute { database.agendaDao().deleteSessions(sessionIds) }
  }

  override fun getSessionsForBookmarks(
      forceRefresh: Boolean,
      bookmarks: List<AgendaBookmark>,
      callback: SessionsCallback,
  ) {
    appExecutors.diskIO().execute {
      // Collects each bookmark's agendaId in order and loads the matching sessions in one DAO
      // call; an empty bookmark list queries with an empty id list.
      val agendaIdList: MutableList<String> = java.util.ArrayList()

      for (item: AgendaBookmark in bookmarks) agendaIdList.add(item.agendaId)
      val agendaList: List<AgendaSessionsItem> = database.agendaDao().getSessions(agendaIdList)
      appExecutors.mainThread().execute {
        // An empty result, including when no bookmark matches a stored session, is reported as
        // onEmpty rather than as success with an empty list.
        if (!agendaList.isEmpty()) callback.onSuccess(agendaList)
        else callback.onEmpty()
      }
    }
  }

  override fun getAgendaList(forceRefresh: Boolean, callback: AgendaListCallback) {
    appExecutors.diskIO().execute {
      val agendaList: List<Agenda> = database.agendaDao().getAgendas()
      appExecutors.mainThread().execute {
        if (agendaList.size > 0) callback.onSuccess(agendaList) else callback.onEmpty()
      }
    }
  }

  override fun getSession(forceRefresh: Boolean, agendaId: String, callback: SessionCallback) {
    appExecutors.diskIO().execute {
      // A null result means no stored session has this id, and it maps to onEmpty.
      val agenda: AgendaSessionsItem? = database.agendaDao().getSession(agendaId)
      appExecutors.mainThread().execute {
        if (agenda != null) callback.onSuccess(agenda) else callback.onEmpty()
      }
    }
  }

  override fun saveSession(session: AgendaSessionsItem) {
    appExecutors.diskIO().execute { database.agendaDao().insertSession(session) }
  }

  override fun getEventDates(callback: DateListCallback) {
    appExecutors.diskIO().execute {
      // A missing event record and a record with null dates both become an empty list, so onEmpty
      // covers both cases.
      val dateList: List<String> = database.appInterfaceResponseDao().getEvent()?.dates.orEmpty()
      appExecutors.mainThread().execute {
        if (dateList.size > 0) callback.onSuccess(dateList) else callback.onEmpty()
      }
    }
  }

  companion object {}
}
