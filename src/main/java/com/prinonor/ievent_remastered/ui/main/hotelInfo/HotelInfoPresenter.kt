/*
 * Loads the hotel data through the repository and reports the outcome to the attached view. It
 * also saves analytics records and ignores the save result. attachView must run before start,
 * since start uses mView at once.
 */
package com.prinonor.ievent_remastered.ui.main.hotelInfo

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import hotelinfo.HotelRepository

class HotelInfoPresenter (private val mHotelInfoRepo: HotelRepository,private var mAnalyticsRepo:AnalyticsRepository)
:HotelInfoContract.Presenter{
    lateinit var mView: HotelInfoContract.View

    override fun attachView(view: HotelInfoContract.View) {
        this.mView =view
    }

    override fun sendAnalytics(analytics: Analytics) {
        mAnalyticsRepo.saveAnalytics(analytics,object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
            }
        })
    }

    /**
     * The loader is turned on first and turned off after whichever callback fires. When the view
     * is no longer active, the callback does nothing and the view is left untouched.
     */
    override fun start() {
        mView.showLoading(true)
        mHotelInfoRepo.loadHotelInfo(object :HotelRepository.Callback{
            override fun onError(message: String) {
                if (mView.isActive())
                {   mView.showError()
                    mView.showLoading(false) }

            }

            override fun onEmpty() {
                if (mView.isActive())
                {   mView.showEmpty()
                    mView.showLoading(false) }
            }

            override fun onSuccess(hotelResponse: HotelInfoResponse) {
                if (mView.isActive())
                {   mView.showHotelInfo(hotelResponse)
                    mView.showLoading(false) }
            }
        })
    }
}
