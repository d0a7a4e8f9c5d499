/*
 * Passes the sponsor detail screen's requests between the view and the repositories: website opens
 * go back to the attached view, and analytics go to the analytics repository. attachView must run
 * before openWebsite, because reading the unset lateinit view throws.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors.detail

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import sponsors.SponsorsRepository

/**
 * Presenter responsible for maintaining and updating the  sponsorship detail
 */
class SponsorsDetailPresenter(private val mSponsorsRepo: SponsorsRepository,
                              private var mAnalyticsRepo: AnalyticsRepository) : SponsorsDetailContract.Presenter {

    private lateinit var mView: SponsorsDetailContract.View

    override fun start() {
    }

    override fun openWebsite(websiteLink: String?) {
        mView.openWebsite(websiteLink)
    }

    override fun sendAnalytics(analytics: Analytics) {
        // The save result is not used, because onSaved ignores the message it receives.
        mAnalyticsRepo.saveAnalytics(analytics, object:
            AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {}
        })
    }

    override fun attachView(view: SponsorsDetailContract.View) {
        this.mView = view
    }
}
