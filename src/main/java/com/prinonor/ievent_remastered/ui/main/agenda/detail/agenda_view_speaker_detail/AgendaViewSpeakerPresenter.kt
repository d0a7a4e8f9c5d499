/*
 * Keeps the attached view and forwards analytics records to the repository. attachView stores the
 * view and then calls start, which currently does nothing.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics

class AgendaViewSpeakerPresenter internal constructor(private val mAnalyticsRepo: AnalyticsRepository) : AgendaViewSpeakerContract.Presenter {

    lateinit var view: AgendaViewSpeakerContract.View

    override fun attachView(view: AgendaViewSpeakerContract.View) {
        this.view = view
        start()
    }

    override fun start() {

    }

    /**
     * Saving is asynchronous and the callback ignores its message, so callers get no result and no
     * error.
     */
    override fun sendAnalytics(analytics: Analytics) {
        mAnalyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
                // Result is not used
            }
        })
    }
}
