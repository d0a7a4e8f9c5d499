/*
 * Loads sponsors from SponsorsRepository and drives SponsorsContract.View according to the result.
 * It also forwards analytics records to AnalyticsRepository and passes sponsor taps on to the
 * view. attachView must run before start or openSponsorDetail, because mView is lateinit.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.models.SponsorsResponse
import sponsors.SponsorsRepository

public class SponsorsPresenter(mSponsorsRepo: SponsorsRepository, mAnalyticsRepo: AnalyticsRepository) : SponsorsContract.Presenter {

    private val sponsorsRepo : SponsorsRepository
    private lateinit var mView:SponsorsContract.View
    private var analyticsRepo : AnalyticsRepository

    init {
        sponsorsRepo = mSponsorsRepo
        analyticsRepo = mAnalyticsRepo
    }

    override fun sendAnalytics(analytics: Analytics) {
        // The save callback's message is ignored, and nothing is reported to the view.
        analyticsRepo!!.saveAnalytics(analytics, object:AnalyticsRepository.SaveCallback{
            override fun onSaved(message: String) {

            }
        })
    }

    override fun attachView(view: SponsorsContract.View) {
        this.mView = view
    }

    override fun start() {
        // The progress bar is switched on before the fetch. Each of the three outcomes switches it
        // off, but only while the view is still added.
        mView.setRefreshing(true)
        sponsorsRepo.fetchSponsors(object:SponsorsRepository.SponsorsCallback{
            override fun onError(message: String) {
                if (mView.isActive()) {
                    mView.showError()
                    mView.setRefreshing(false)
                }
            }

            override fun onEmpty(response: SponsorsResponse) {
                if (mView.isActive()) {
                    mView.showEmpty()
                    mView.setRefreshing(false)
                }
            }

            override fun onLoaded(sponsorsResponse: SponsorsResponse) {
                if (mView.isActive()) {
                    // Only the response's category list is passed to the view.
                    mView.showSponsors(sponsorsResponse.sponsorCategory)
                    mView.setRefreshing(false)
                }
            }
        })
    }

    override fun openSponsorDetail(sponsorItem: SponsorsItem) {
        // Reached from card taps in the child adapter; the view handles the navigation itself.
        mView.openSponsorDetail(sponsorItem)
    }

}
