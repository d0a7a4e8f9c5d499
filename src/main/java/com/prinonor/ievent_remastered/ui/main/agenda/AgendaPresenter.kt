/*
 * Drives the agenda screen. attachView must come first, because start, loadAgenda and
 * onSessionSelected all use the lateinit view. start shows loading and fetches the event dates. On
 * success it passes them to the view and calls loadAgenda, which fetches the agenda with the
 * view's online state, shows it, and asks the repository to delete every session not in the
 * result. Analytics are saved through a callback that ignores the result.
 */
package com.prinonor.ievent_remastered.ui.main.agenda

import app.agenda.AgendaDataSource
import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics

class AgendaPresenter internal constructor(private var mAgendaRepo: AgendaDataSource,
                                           private var mAnalyticsRepo: AnalyticsRepository) : AgendaContract.Presenter {

    /**
     * This is set only by attachView, and only when the attached view is an AgendaContract.View.
     */
    lateinit var mView: AgendaContract.View

    private fun deleteSessionsExcept(sessionIds: MutableList<String>) {

        mAgendaRepo.deleteSessionsExcept(sessionIds)

    }

    override fun onSessionSelected(agendaSession: AgendaSessionsItem) {

        mView.openSessionDetail(agendaSession)

    }

    override fun sendAnalytics(analytics: Analytics) {

        mAnalyticsRepo.saveAnalytics(analytics,object : AnalyticsRepository.SaveCallback
        {
            override fun onSaved(message: String) {


            }
        })

    }


    override fun attachView(view: BaseAgendaContract.View) {

        // A view of any other type is ignored, and mView keeps its earlier value or stays
        // uninitialised.
        if(view is AgendaContract.View)
        {
            this.mView = view
        }

    }

    override fun start() {

        mView.showLoading(true)

        mAgendaRepo.getEventDates( object  : AgendaDataSource.DateListCallback
        {
            override fun onEmpty() {
                mView.showLoading(false)
                mView.showEmptyState()
            }

            override fun onSuccess(eventDateList: List<String>)
            {
                mView.setEventDates(eventDateList)
                // The agenda loads only after the dates arrive. With no dates, onEmpty shows the
                // empty state and loadAgenda is never called.
                loadAgenda()
            }

        }  )

    }

    fun loadAgenda() {

        // The online state is read once, before the request, and the repository decides from it
        // where to load from.
        val isOnline = mView.isOnline()

        // Loading is shown again here because loadAgenda can be called directly, not only after
        // start.
        mView.showLoading(true)

        mAgendaRepo.getAgendaList(isOnline, object : AgendaDataSource.AgendaListCallback
        {
            override fun onEmpty() {

                mView.showLoading(false)
                mView.showEmptyState()
            }


            override fun onSuccess(agendaList: List<Agenda>) {
                mView.showLoading(false)
                mView.showAgenda(agendaList)

                // Ids are gathered from every session in every group, so groups holding sessions 1
                // and 2, and 3, give "1", "2" and "3".
                val sessionIds = mutableListOf<String>()

                for (item in agendaList) {

                    for (session in item.sessions)
                    {
                        sessionIds.add(session.sessionId.toString())
                    }
                }
                // The collected ids are passed to the repository's deleteSessionsExcept.
                deleteSessionsExcept(sessionIds)
            }


            // On an error or an empty result nothing is deleted, so stored sessions survive a
            // failed load.
            override fun onError(message: String) {

                mView.showLoading(false)
                mView.showMessage(message)
            }




        })
    }


}
