/*
 * Sits between the speakers view and two repositories. It loads speakers through the data source
 * and turns each callback outcome into changes of view state. It also saves analytics records.
 * attachView must be called before any other method, since every path uses mView.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList

import android.os.Handler

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Speakers

import app.analytics.AnalyticsRepository
import app.speakers.SpeakersDataSource

/**
 * This is a [SpeakersContract.Presenter] that controls interaction between the [SpeakersFragment]
 * and [SpeakersContract.View].
 */
class SpeakersPresenter
/**
 *
 * Primary constructor of SpeakersPresenter
 *
 * @param mSpeakerRepo the speaker repository
 * @param mAnalyticsRepo the analytics repository
 */
(mSpeakerRepo: SpeakersDataSource, mAnalyticsRepo: AnalyticsRepository) : SpeakersContract.Presenter {

    // Set only by attachView; reading it before that throws UninitializedPropertyAccessException.
    lateinit var mView: SpeakersContract.View
    private val speakerRepo: SpeakersDataSource = mSpeakerRepo
    private val analyticsRepo: AnalyticsRepository = mAnalyticsRepo

    override fun showSpeakerDetail(speakers: Speakers) {
        mView.showSpeakerDetail(speakers)
    }

    override fun logAnalytics(analytics: Analytics) {

        // Whatever message the save callback reports is passed to the view's showAnalyticsError.
        analyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
                mView.showAnalyticsError(message)
            }
        })
    }

    override fun loadSpeakers(isAdvisor: String, forceUpdate: Boolean)
    {
        var forceUpdate = forceUpdate
        mView.setLoading(true)

        // A forced refresh is downgraded when offline. A value of true with no network reaches the
        // repository as false, while false is passed on without a connectivity check.
        if (forceUpdate)
        {
            forceUpdate = mView.isConnected()
        }

        speakerRepo.loadSpeakers(
            forceUpdate,
            isAdvisor,
            object : SpeakersDataSource.SpeakersCallback
            {
                override fun onEmpty() {
                    mView.setLoading(false)
                    mView.showEmpty()
                }

                override fun onSuccess(speakersList: List<Speakers>) {
                    mView.showSpeakers(speakersList)

                    // The loading layout stays up for 300 ms after the list is handed over. The
                    // empty and error paths hide it at once.
                    Handler().postDelayed({ mView.setLoading(false) }, 300)
                }

                override fun onError(message: String) {
                    mView.setLoading(false)
                    mView.showError(message)
                }
            })
    }

    override fun attachView(view: SpeakersContract.View) {
        mView = view
    }
}
