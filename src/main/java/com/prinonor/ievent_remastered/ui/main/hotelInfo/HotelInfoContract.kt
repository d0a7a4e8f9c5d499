/*
 * Declares the hotel info screen's view and presenter roles. The view switches between loading,
 * empty, content and error states, and the presenter adds analytics sending on top of
 * BasePresenter.
 */
package com.prinonor.ievent_remastered.ui.main.hotelInfo

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface HotelInfoContract {

    interface View : BaseView<Presenter> {
        fun showLoading(loading: Boolean)
        fun showEmpty()
        fun showHotelInfo(response: HotelInfoResponse)
        fun showError()
    }

    interface Presenter : BasePresenter<View> {
        fun sendAnalytics(analytics: Analytics)
    }
}
