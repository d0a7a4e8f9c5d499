/*
 * Declares the two halves of the agenda session detail screen. The View shows a session, its
 * bookmark state, loading, errors, messages and share or calendar intents. The Presenter is what
 * the screen and the speaker adapter call into. A Presenter gets its View through attachView and
 * reports results back through View methods, so attachView has to come before the other presenter
 * calls.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail

import android.content.Intent

import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.BaseView

interface AgendaDetailContract {
    /**
     * The presenter reads session and isOnline from here. It sends the Twitter app intent through
     * startTwitterShare, and the Twitter web intent and the calendar insert intent through
     * startShare.
     */
    interface View: BaseView<Presenter?> {
        val session: AgendaSessionsItem
        fun showBookmarked(bookmarked: Boolean)
        fun openSpeaker(speaker: SpeakersItem)
        fun showLoadFailed()
        fun setLoading(loading: Boolean)
        fun showError(message: String)
        fun setBookmarkState(bookmarked: Boolean)
        val isOnline: Boolean
        fun openPdf(url: String)
        fun startShare(intentShare: Intent)
        fun startTwitterShare(intentTwitterShare: Intent)
        fun showMessage(message: String)
        fun showLinkedInError()
        fun showSession(session: AgendaSessionsItem)
    }

    /**
     * onSpeakerSelected is also called by the speaker rows of AgendaDetailAdapter when not in
     * compact mode.
     */
    interface Presenter {
        fun start()
        fun saveSession(session: AgendaSessionsItem)
        fun attachView(view: View)
        fun shareSession(context: BaseActivity, agendaItem: AgendaSessionsItem)
        fun checkUserAndShare()
        fun sendAnalytics(analytics: Analytics)
        fun loadSession(agendaId: String)
        fun onSpeakerSelected(speaker: SpeakersItem)
        fun openPdf(pdfUrl: String)
        fun checkLinkedInAndShare(context: BaseActivity, agendaItem: AgendaSessionsItem)
        fun shareOnFacebook(context: BaseActivity, agendaItem: AgendaSessionsItem)
        fun addToCalendar(context: BaseActivity, agendaItem: AgendaSessionsItem)
        fun setBookmark(bookmarked: Boolean, session: AgendaSessionsItem)
        fun checkBookmark(sessionId: String)
    }
}
