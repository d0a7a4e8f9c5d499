/*
 * Holds the analytics repository and the attached view for the advisory speakers screen.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory

import app.analytics.AnalyticsRepository

class SpeakersAdvisoryPresenter(mAnalyticsRepo: AnalyticsRepository) : SpeakersAdvisoryContract.Presenter {

    private var analyticsRepo: AnalyticsRepository
    /**
     * Because this is lateinit, reading it before attachView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: SpeakersAdvisoryContract.View

    init {
        analyticsRepo = mAnalyticsRepo
    }

    override fun attachView(view: SpeakersAdvisoryContract.View) {
        this.view = view
    }
}
